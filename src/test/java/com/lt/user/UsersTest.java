/*
 * Checks the users screen opened from the main screen's user area: adding, selecting, editing and
 * deleting users, and that the chosen user and its records carry into the main screen, the
 * measurement repository, the history and the next start. A fresh MainActivity is started before
 * each test and destroyed after it, while each users screen is started from the intent the main
 * screen sends and destroyed inside the test. Users and records are written straight to the
 * LitePal database where a test needs them ready, and are queried back by userId, which holds the
 * user's name.
 */
package com.lt.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lt.healthmonitor.AppTestSupport.dialogView;
import static com.lt.healthmonitor.AppTestSupport.find;
import static com.lt.healthmonitor.AppTestSupport.frames;
import static com.lt.healthmonitor.AppTestSupport.page;
import static com.lt.healthmonitor.AppTestSupport.row;
import static com.lt.healthmonitor.AppTestSupport.startNext;
import static com.lt.healthmonitor.AppTestSupport.tap;
import static com.lt.healthmonitor.AppTestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.Menu;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.UserItemBinding;
import app.log.MeasureRepository;

import com.lt.healthmonitor.AppTestSupport;
import com.lt.healthmonitor.FrameActivity;
import com.lt.healthmonitor.MainActivity;
import com.lt.history.DataFragment;
import com.lt.measure.MeasureBtFragment;
import com.util.bean.Bt;
import com.util.bean.User;
import com.zendatro.healthmonitor.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {
    // The app reads the database (at each start too) and builds charts on Rx worker threads.
    @Rule
    public final TestRule rx = AppTestSupport.rxInPlace();
    /**
     * Reassigned when a test restarts the main screen, so tearDown destroys the one started last.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        main = AppTestSupport.startMain();
    }

    @After
    public void tearDown() {
        main.destroy();
    }

    @Test
    public void addTwoUsersSelectOneShownOnMainScreenAndAfterRestart() {
        ActivityController<FrameActivity> users = openUsers();
        addUser(users, "Ann");
        addUser(users, "Bob");
        View list = top(users).getView();
        // Adding users does not change the selection, so the guest keeps the mark.
        assertTrue(marked(list, "Guest"));
        assertFalse(marked(list, "Ann"));
        tap(list, "Bob");
        // Picking a row selects that user and finishes the users screen, returning to the main
        // screen.
        assertTrue(users.get().isFinishing());
        assertNotNull(text(main.get().getWindow().getDecorView(), "Bob"));
        users.destroy();

        // A new process starts with the guest and restores the user chosen last, its records too.
        main.destroy();
        // Setting the guest as current mimics a fresh process before startMain, so Bob can only
        // come back from what was saved when he was picked.
        AppTestSupport.app().setCurrentUser(AppTestSupport.app().getGuestUser());
        main = AppTestSupport.startMain();
        // The measurement repository must point at Bob's records, not just the label.
        assertEquals("Bob", MeasureRepository.instance.userId);
        assertNotNull(text(main.get().getWindow().getDecorView(), "Bob"));
    }

    @Test
    public void measurementSavedUnderSelectedUserAndInItsHistoryOnly() {
        // Saved directly so the test needs no editor; 160 is the height, as the editor test reads
        // it back.
        new User("Ann", 0, User.FEMALE, 160, 55).save();
        new User("Bob", 0, User.MALE, 180, 80).save();
        select("Ann");
        AppTestSupport.connect();
        tap(main.get().measureFragment.getView(), "Temperature");
        MeasureBtFragment page = page(main.get(), MeasureBtFragment.class);
        tap(page.getView(), "Start");
        // The reading is handed to the page the way the device's callback would, and one Bt row
        // under Ann must follow.
        page.onBtResult(36.6);
        frames();

        assertEquals(1, LitePal.where("userId = ?", "Ann").find(Bt.class).size());
        assertEquals(1, btHistoryCount());
        select("Bob");
        // Bob's history is empty, so the history filters by the current user rather than showing
        // all Bt rows.
        assertEquals(0, btHistoryCount());
    }

    @Test
    public void editUserHeightAndBirthday() {
        new User("Ann", 0, User.FEMALE, 160, 55).save();
        ActivityController<FrameActivity> users = openUsers();
        // The positive button of the long-press dialog opens the editor for that user, while the
        // neutral one (used in the delete test) removes the user.
        longPressAndChoose(users, "Ann", DialogInterface.BUTTON_POSITIVE);
        UserEditorFragment editor = (UserEditorFragment) top(users);
        // The name is the key that records are stored under, so it cannot be changed for an
        // existing user.
        assertFalse(editor.binding.nameInput.isEnabled());

        editor.binding.heightInput.performClick();
        frames();
        NumberPicker picker = (NumberPicker) find(dialogView(), v -> v instanceof NumberPicker);
        // The picker opens at the stored height, 160, and is set to 172 before OK.
        assertEquals(160, picker.getValue());
        picker.setValue(172);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        editor.binding.extraInput.performClick();
        frames();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from 0, so MARCH is index 2 and the date is 2 March 1990.
        datePicker.updateDate(1990, Calendar.MARCH, 2);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();
        // The field shows the picked height before saving, so the dialog wrote it back into the
        // form.
        assertEquals("172", editor.binding.heightInput.getText().toString());
        editor.binding.saveButton.performClick();
        frames();

        // A successful save returns to the list fragment.
        assertTrue(top(users) instanceof UserListFragment);
        User saved = LitePal.where("userId = ?", "Ann").findFirst(User.class);
        assertEquals(172, saved.getHeight());
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(saved.getBirthday());
        // Only the year is compared, so the time of day and zone carried by the saved millis do
        // not matter.
        assertEquals(1990, birthday.get(Calendar.YEAR));
        users.destroy();
    }

    @Test
    public void editorRefusesEmptyOrUsedName() {
        ActivityController<FrameActivity> users = openUsers();
        // Menu.FIRST is the users screen's add item, which opens an empty editor.
        shadowOf(users.get()).clickMenuItem(Menu.FIRST);
        frames();
        UserEditorFragment editor = (UserEditorFragment) top(users);
        // A sex is picked first because the save button only shows after that.
        editor.binding.femaleButton.performClick();
        frames();
        editor.binding.saveButton.performClick();
        frames();
        // The error appears on mboundView1, the binding's view around the name input, and the
        // editor stays open.
        assertEquals("Please enter a name", editor.binding.mboundView1.getError().toString());
        editor.binding.nameInput.setText("Guest");
        editor.binding.saveButton.performClick();
        frames();
        // Guest is taken by the app's guest user, so reusing it is refused too.
        assertEquals("This name is already used", editor.binding.mboundView1.getError().toString());
        assertTrue(top(users) instanceof UserEditorFragment);
        // No User row named Guest exists afterwards, so the refused save wrote nothing.
        assertNull(LitePal.where("userId = ?", "Guest").findFirst(User.class));

        // A name cut to a length limit keeps the cursor at its end.
        editor.binding.nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        // LengthFilter(3) cuts "Annabel" to "Ann", and the cursor must then sit at 3, the end, not
        // past the text.
        editor.binding.nameInput.setText("Annabel");
        assertEquals("Ann", editor.binding.nameInput.getText().toString());
        assertEquals(3, editor.binding.nameInput.getSelectionStart());
        users.destroy();
    }

    @Test
    public void deleteUserWithRecordsBackToGuest() {
        new User("Ann", 0, User.FEMALE, 160, 55).save();
        Bt record = new Bt("Ann");
        record.setTemp(36.5);
        record.save();
        // A guest record is added so the check can show that deleting Ann leaves other users'
        // records alone.
        new Bt("Guest").save();
        select("Ann");

        ActivityController<FrameActivity> users = openUsers();
        longPressAndChoose(users, "Ann", DialogInterface.BUTTON_NEUTRAL);
        // The deleted row leaves the list at once.
        assertNull(text(top(users).getView(), "Ann"));
        assertNull(LitePal.where("userId = ?", "Ann").findFirst(User.class));
        // Ann's Bt rows are removed together with her user row.
        assertTrue(LitePal.where("userId = ?", "Ann").find(Bt.class).isEmpty());
        assertEquals(1, LitePal.where("userId = ?", "Guest").find(Bt.class).size());
        // The deleted user was the current one: the guest takes its place, now and at the next start.
        assertEquals("Guest", AppTestSupport.app().getCurrentUser().getUserId());
        // The saved selection also falls back to Guest, so a restart will not look for the deleted
        // user.
        assertEquals("Guest", AppTestSupport.app().getPreference("selectedUserId", ""));
        users.destroy();
    }

    @Test
    public void shownUserSerializes() throws Exception {
        // The main screen's binding observes the current user.
        User user = AppTestSupport.app().getCurrentUser();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // ObjectOutputStream throws NotSerializableException when a reachable field can't be
        // serialized, which fails the test.
        new ObjectOutputStream(bytes).writeObject(user);
        User copy = (User) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(user.getUserId(), copy.getUserId());
        assertEquals(user.getBirthday(), copy.getBirthday());
    }

    /**
     * Taps the main screen's user area and starts the screen it asks for.
     */
    private ActivityController<FrameActivity> openUsers() {
        main.get().findViewById(R.id.ll_user).performClick();
        return startNext(main.get(), FrameActivity.class);
    }

    private void select(String name) {
        ActivityController<FrameActivity> users = openUsers();
        // Tapping the name picks that user and finishes the users screen before it is destroyed.
        tap(top(users).getView(), name);
        users.destroy();
    }

    /**
     * The new user's name and sex (the save button shows once one is picked), then save.
     */
    private static void addUser(ActivityController<FrameActivity> users, String name) {
        shadowOf(users.get()).clickMenuItem(Menu.FIRST);
        frames();
        UserEditorFragment editor = (UserEditorFragment) top(users);
        editor.binding.nameInput.setText(name);
        editor.binding.femaleButton.performClick();
        frames();
        editor.binding.saveButton.performClick();
        frames();
    }

    private static void longPressAndChoose(ActivityController<FrameActivity> users, String name, int button) {
        // Long-pressing the row holding the name opens the edit/delete dialog whose button is then
        // clicked.
        row(top(users).getView(), name).performLongClick();
        frames();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        frames();
    }

    /**
     * Rows shown in the temperature history, opened as the history card does.
     */
    private int btHistoryCount() {
        main.get().onAction(2, 1);
        ActivityController<FrameActivity> history = startNext(main.get(), FrameActivity.class);
        // The count comes from the history adapter of the top fragment, and the screen is
        // destroyed so the next call starts a new one.
        int count = ((DataFragment) top(history)).adapter.getDataCount();
        history.destroy();
        return count;
    }

    private static boolean marked(View list, String name) {
        // A row counts as marked only when its selectedIcon is VISIBLE, so INVISIBLE and GONE both
        // read as unmarked.
        return ((UserItemBinding) DataBindingUtil.getBinding(row(list, name))).selectedIcon.getVisibility() == View.VISIBLE;
    }

    private static Fragment top(ActivityController<FrameActivity> activity) {
        List<Fragment> fragments = activity.get().getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the one shown, and an empty list
        // would throw IndexOutOfBoundsException.
        return fragments.get(fragments.size() - 1);
    }
}
