package com.lt.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lt.healthmonitor.AppTestSupport.find;
import static com.lt.healthmonitor.AppTestSupport.tap;
import static com.lt.healthmonitor.AppTestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.UserItemBinding;

import com.lt.healthmonitor.AppTestSupport;
import com.lt.healthmonitor.FrameActivity;
import com.lt.healthmonitor.MainActivity;
import com.lt.history.DataFragment;
import com.lt.measure.MeasureBtFragment;
import com.lt.measure.MeasurePagerFragment;
import com.util.bean.Bt;
import com.util.bean.User;
import com.zendatro.healthmonitor.R;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // The history reads the database on the io scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        main = AppTestSupport.startMain();
    }

    @After
    public void tearDown() {
        main.destroy();
        RxJavaPlugins.reset();
    }

    @Test
    public void addTwoUsersSelectOneShownOnMainScreenAndAfterRestart() {
        ActivityController<FrameActivity> users = openUsers();
        addUser(users, "Ann");
        addUser(users, "Bob");
        View list = top(users).getView();
        assertTrue(marked(list, "Guest"));
        assertFalse(marked(list, "Ann"));
        tap(list, "Bob");
        assertTrue(users.get().isFinishing());
        assertNotNull(text(main.get().getWindow().getDecorView(), "Bob"));
        users.destroy();

        // A new process starts with the guest and restores the user chosen last.
        main.destroy();
        AppTestSupport.app().setCurrentUser(AppTestSupport.app().getGuestUser());
        main = AppTestSupport.startMain();
        assertNotNull(text(main.get().getWindow().getDecorView(), "Bob"));
        users = openUsers();
        assertTrue(marked(top(users).getView(), "Bob"));
        users.destroy();
    }

    @Test
    public void measurementSavedUnderSelectedUserAndInItsHistoryOnly() {
        new User("Ann", 0, User.FEMALE, 160, 55).save();
        new User("Bob", 0, User.MALE, 180, 80).save();
        select("Ann");
        AppTestSupport.connect();
        tap(main.get().measureFragment.getView(), "Temperature");
        MeasureBtFragment page = null;
        for (Fragment fragment : ((MeasurePagerFragment) main.get().currentFragment).getChildFragmentManager().getFragments())
            if (fragment instanceof MeasureBtFragment)
                page = (MeasureBtFragment) fragment;
        tap(page.getView(), "Start");
        page.onBtResult(36.6);
        idle();

        assertEquals(1, LitePal.where("userId = ?", "Ann").find(Bt.class).size());
        assertEquals(1, btHistoryCount());
        select("Bob");
        assertEquals(0, btHistoryCount());
    }

    @Test
    public void editUserHeightAndBirthday() {
        new User("Ann", 0, User.FEMALE, 160, 55).save();
        ActivityController<FrameActivity> users = openUsers();
        longPressAndChoose(users, "Ann", DialogInterface.BUTTON_POSITIVE);
        UserEditorFragment editor = (UserEditorFragment) top(users);
        assertFalse(editor.binding.nameInput.isEnabled());

        editor.binding.heightInput.performClick();
        idle();
        NumberPicker picker = (NumberPicker) find(dialogView(), v -> v instanceof NumberPicker);
        assertEquals(160, picker.getValue());
        picker.setValue(172);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        editor.binding.extraInput.performClick();
        idle();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(1990, Calendar.MARCH, 2);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("172", editor.binding.heightInput.getText().toString());
        editor.binding.saveButton.performClick();
        idle();

        assertTrue(top(users) instanceof UserListFragment);
        User saved = LitePal.where("userId = ?", "Ann").findFirst(User.class);
        assertEquals(172, saved.getHeight());
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(saved.getBirthday());
        assertEquals(1990, birthday.get(Calendar.YEAR));
        users.destroy();
    }

    @Test
    public void editorRefusesEmptyOrUsedName() {
        ActivityController<FrameActivity> users = openUsers();
        shadowOf(users.get()).clickMenuItem(Menu.FIRST);
        idle();
        UserEditorFragment editor = (UserEditorFragment) top(users);
        editor.binding.femaleButton.performClick();
        idle();
        editor.binding.saveButton.performClick();
        idle();
        assertEquals("Please enter a name", editor.binding.mboundView1.getError().toString());
        editor.binding.nameInput.setText("Guest");
        editor.binding.saveButton.performClick();
        idle();
        assertEquals("This name is already used", editor.binding.mboundView1.getError().toString());
        assertTrue(top(users) instanceof UserEditorFragment);
        assertNull(LitePal.where("userId = ?", "Guest").findFirst(User.class));
        users.destroy();
    }

    @Test
    public void deleteUserWithRecordsBackToGuest() {
        new User("Ann", 0, User.FEMALE, 160, 55).save();
        Bt record = new Bt("Ann");
        record.setTemp(36.5);
        record.save();
        new Bt("Guest").save();
        select("Ann");

        ActivityController<FrameActivity> users = openUsers();
        longPressAndChoose(users, "Ann", DialogInterface.BUTTON_NEUTRAL);
        assertNull(text(top(users).getView(), "Ann"));
        assertNull(LitePal.where("userId = ?", "Ann").findFirst(User.class));
        assertTrue(LitePal.where("userId = ?", "Ann").find(Bt.class).isEmpty());
        assertEquals(1, LitePal.where("userId = ?", "Guest").find(Bt.class).size());
        // The deleted user was the current one: the guest takes its place, now and at the next start.
        assertEquals("Guest", AppTestSupport.app().getCurrentUser().getUserId());
        assertEquals("Guest", AppTestSupport.app().getPreference("selectedUserId", ""));
        users.destroy();
    }

    /**
     * Taps the main screen's user area and starts the screen it asks for.
     */
    private ActivityController<FrameActivity> openUsers() {
        main.get().findViewById(R.id.ll_user).performClick();
        ActivityController<FrameActivity> users = Robolectric.buildActivity(FrameActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        idle();
        return users;
    }

    private void select(String name) {
        ActivityController<FrameActivity> users = openUsers();
        tap(top(users).getView(), name);
        users.destroy();
    }

    /**
     * The new user's name and sex (the save button shows once one is picked), then save.
     */
    private static void addUser(ActivityController<FrameActivity> users, String name) {
        shadowOf(users.get()).clickMenuItem(Menu.FIRST);
        idle();
        UserEditorFragment editor = (UserEditorFragment) top(users);
        editor.binding.nameInput.setText(name);
        editor.binding.femaleButton.performClick();
        idle();
        editor.binding.saveButton.performClick();
        idle();
    }

    private static void longPressAndChoose(ActivityController<FrameActivity> users, String name, int button) {
        View view = text(top(users).getView(), name);
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performLongClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Rows shown in the temperature history, opened as the history card does.
     */
    private int btHistoryCount() {
        main.get().onAction(2, 1);
        ActivityController<FrameActivity> history = Robolectric.buildActivity(FrameActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        idle();
        int count = ((DataFragment) top(history)).adapter.getDataCount();
        history.destroy();
        return count;
    }

    private static boolean marked(View list, String name) {
        View row = text(list, name);
        while (!row.hasOnClickListeners())
            row = (View) row.getParent();
        return ((UserItemBinding) DataBindingUtil.getBinding(row)).selectedIcon.getVisibility() == View.VISIBLE;
    }

    private static Fragment top(ActivityController<FrameActivity> activity) {
        List<Fragment> fragments = activity.get().getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
