/*
 * Checks what the main activity and the frame activity do from start: the first tab and the guest
 * user, tab switching with its 200 ms window and its lock while measuring, measure pages stacked
 * over the menu, the two-press exit, the privacy consent dialog and its link, and FrameActivity's
 * history screen. Most tests start MainActivity through AppTestSupport.startMain. The privacy
 * tests use startWithoutConsent, which builds it directly with Robolectric. Time windows are
 * tested by moving the activity's stored timestamps back instead of waiting. idle runs queued work
 * before any check on fragments that a click adds or removes.
 */
package com.lt.healthmonitor;

import static com.lt.healthmonitor.AppTestSupport.app;
import static com.lt.healthmonitor.AppTestSupport.assertShown;
import static com.lt.healthmonitor.AppTestSupport.connect;
import static com.lt.healthmonitor.AppTestSupport.idle;
import static com.lt.healthmonitor.AppTestSupport.mainBinding;
import static com.lt.healthmonitor.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lt.agreement.LocalWebsiteFragment;
import com.lt.agreement.UserPrivacyDialogFragment;
import com.lt.history.DataFragment;
import com.lt.measure.MeasurePagerFragment;
import com.lt.tabs.TabContentFragment;
import com.lt.tabs.TabSettingFragment;
import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.healthmonitor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    // The app reads the database (at each start too) and builds charts on Rx worker threads.
    @Rule
    public final TestRule rx = AppTestSupport.rxInPlace();

    /** The start: the main screen shows with the guest user, and tab 0 holds the measure menu. */
    @Test
    public void startShowsMainScreenWithMeasureMenu() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();

        assertTrue(activity.currentFragment instanceof TabContentFragment);
        assertTrue(activity.currentFragment.isVisible());
        // measureTabShown is held beside currentFragment and must be true while tab 0's menu is
        // showing.
        assertTrue(activity.measureTabShown.get());
        assertEquals("Guest", app().getCurrentUser().getUserId());
        assertShown(activity.findViewById(R.id.fl_container), activity.getString(R.string.module_name_bg));
        assertShown(activity.getWindow().getDecorView(), "Guest");
        // The check needs the A4 pixel sizes to be portrait: width above zero and height above
        // width, which also makes the height positive.
        assertTrue(App.a4WidthPx > 0 && App.a4HeightPx > App.a4WidthPx);
        controller.destroy();
    }

    /** Tabs switch (settings, then back to measure), taps within 200 ms count once, no switch while measuring. */
    @Test
    public void tabSwitchAndItsRefusals() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        TabContentFragment measureMenu = (TabContentFragment) activity.currentFragment;

        // A tap within 200 ms of the last switch is ignored.
        activity.lastTabSwitchTime = System.currentTimeMillis();
        // assertSame, not just a type check, proves that no new fragment replaced the menu.
        mainBinding(activity).profileTabButton.performClick();
        assertSame(measureMenu, activity.currentFragment);

        // Moving the stored time back by 200 ms makes the gap at the next click at least 200 ms,
        // so the switch goes through.
        activity.lastTabSwitchTime -= 200;
        mainBinding(activity).profileTabButton.performClick();
        idle();
        assertTrue(activity.currentFragment instanceof TabSettingFragment);
        assertTrue(activity.currentFragment.isVisible());
        assertFalse(activity.measureTabShown.get());

        // Back-dating again keeps the window out of the way, so the refusal that follows can only
        // come from the running measure.
        activity.lastTabSwitchTime -= 200;
        MonitorDataTransmissionManager.getInstance().startMeasure(1);
        mainBinding(activity).measureTabButton.performClick();
        assertTrue(activity.currentFragment instanceof TabSettingFragment);

        MonitorDataTransmissionManager.getInstance().stopMeasure();
        // This tap passes the 200 ms check, which shows that the refused tap did not restart the
        // window.
        mainBinding(activity).measureTabButton.performClick();
        idle();
        // It is the same menu instance, so switching tabs hides and shows the fragment rather than
        // recreating it.
        assertSame(measureMenu, activity.currentFragment);
        assertTrue(measureMenu.isVisible());
        assertTrue(activity.measureTabShown.get());
        controller.destroy();
    }

    /** A measure-menu row opens the measure pages of its module; the first back closes them, not the app. */
    @Test
    public void menuRowOpensMeasurePagesAndBackClosesThem() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        TabContentFragment measureMenu = (TabContentFragment) activity.currentFragment;

        menuRow(measureMenu, 1).performClick(); // blood pressure
        idle();
        MeasurePagerFragment pages = (MeasurePagerFragment) activity.currentFragment;
        assertEquals(1, pages.requireArguments().getInt("moduleId"));
        assertTrue(pages.isVisible());
        // The pager is added over the menu, which is hidden, not removed.
        assertTrue(measureMenu.isHidden());

        // The first back pops the pager; with no toast and no finish, the two-press exit was never
        // reached.
        activity.onBackPressed();
        idle();
        assertFalse(pages.isAdded());
        assertTrue(measureMenu.isVisible());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        controller.destroy();
    }

    /** Glucose needs a connected device that has the test-paper module (with it, see MeasureTest). */
    @Test
    public void glucoseRowRefusedWithoutDeviceAndModule() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        TabContentFragment measureMenu = (TabContentFragment) activity.currentFragment;

        // Without a connection, the glucose row toasts the disconnected text. After connect, a
        // device without the module gets the unsupported text, and the menu stays the current
        // fragment both times.
        menuRow(measureMenu, 5).performClick();
        assertEquals(activity.getString(R.string.bluetooth_disconnect), ShadowToast.getTextOfLatestToast());

        connect();
        menuRow(measureMenu, 5).performClick();
        assertEquals(activity.getString(R.string.dev_cannot_supported_bs), ShadowToast.getTextOfLatestToast());
        assertSame(measureMenu, activity.currentFragment);
        controller.destroy();
    }

    /** Back on the main screen asks once, then leaves the app on a second press within 2 s. */
    @Test
    public void backTwiceLeavesApp() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.click_again_to_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // More than 2 s later it asks again.
        activity.lastBackPressTime -= 2001;
        // The reset makes the next assertion read the toast from this press, not the one before.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.click_again_to_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // This press follows at once, well inside 2 s, so it finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    /** The privacy dialog shows until agreed: disagree closes the app, agree stores the consent for the next starts. */
    @Test
    public void privacyDisagreeClosesAgreeStoresConsent() {
        // Disagreeing finishes the activity and leaves the privacy_agreement preference false.
        ActivityController<MainActivity> controller = startWithoutConsent();
        privacyDialog(controller.get()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(controller.get().isFinishing());
        assertFalse(app().getPreference("privacy_agreement", false));
        controller.destroy();

        // A second start still shows the dialog, because the disagree stored no consent.
        controller = startWithoutConsent();
        AlertDialog dialog = privacyDialog(controller.get());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(app().getPreference("privacy_agreement", false));
        assertFalse(controller.get().isFinishing());
        controller.destroy();

        // Robolectric's dialog record is cleared before the third start; with consent now stored,
        // no privacy fragment is added.
        ShadowDialog.reset();
        controller = startWithoutConsent();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("UserPrivacyDialogFragment"));
        controller.destroy();
    }

    /** The dialog's privacy link opens the local page in the app's web screen, titled by the link. */
    @Test
    public void privacyLinkOpensLocalWebScreen() throws Exception {
        ActivityController<MainActivity> controller = startWithoutConsent();
        MainActivity activity = controller.get();
        // The dialog's message view holds a Spanned with exactly two clickable links; the first
        // one is clicked.
        TextView message = privacyDialog(activity).findViewById(R.id.tv);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(message);
        // The link's own text, cut out by its span bounds, is what the web screen must show as its
        // title.
        String label = text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString();
        // The clicked link must have started FrameActivity; startNext brings it up so its screen
        // can be checked.
        ActivityController<FrameActivity> frame = AppTestSupport.startNext(activity, FrameActivity.class);
        FrameActivity web = frame.get();
        assertEquals(label, web.getSupportActionBar().getTitle().toString());
        LocalWebsiteFragment page = (LocalWebsiteFragment) web.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // local set to true together with an android_asset URL means the page is loaded from the
        // app's assets.
        assertTrue(page.local);
        assertEquals("file:///android_asset/privacy.html", shadowOf(page.webView).getLastLoadedUrl());
        // Opening the asset throws if privacy.html is not packaged, which is why the test declares
        // throws Exception.
        activity.getAssets().open("privacy.html").close(); // the page ships with the app
        frame.destroy();
        controller.destroy();
    }

    /** The web screen in history mode titles the history with the module as subtitle; back walks the fragment stack. */
    @Test
    public void frameActivityTitlesAndBackThroughFragments() {
        // fgtClsName names the fragment class FrameActivity shows, and moduleId 1 selects the
        // blood-pressure module that becomes the subtitle.
        Intent intent = new Intent(app(), FrameActivity.class)
                .putExtra("fgtClsName", DataFragment.class.getName()).putExtra("moduleId", 1);
        ActivityController<FrameActivity> controller = Robolectric.buildActivity(FrameActivity.class, intent).setup();
        idle();
        FrameActivity activity = controller.get();
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(activity.getString(R.string.title_history_data), bar.getTitle().toString());
        assertEquals(activity.getString(R.string.module_name_bp), bar.getSubtitle().toString());
        Fragment history = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);

        LocalWebsiteFragment page = new LocalWebsiteFragment();
        page.setLocal(true);
        page.setUrl(activity.getString(R.string.config_url_software));
        // setFragment adds the page over the history fragment and hides it, the same stacking the
        // main screen uses for measure pages.
        activity.setFragment(page);
        idle();
        assertTrue(page.isVisible());
        assertTrue(history.isHidden());

        // The first back pops the page and shows the history again; the second, with only the
        // first fragment left, finishes the activity.
        activity.onBackPressed();
        idle();
        assertFalse(page.isAdded());
        assertTrue(history.isVisible());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    /**
     * Returns the consent dialog after checking that it belongs to the tagged fragment, is showing
     * and is not cancelable, so neither back nor an outside tap can dismiss it.
     */
    private static AlertDialog privacyDialog(MainActivity activity) {
        UserPrivacyDialogFragment fragment = (UserPrivacyDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("UserPrivacyDialogFragment");
        assertNotNull(fragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(fragment.getDialog(), dialog);
        assertTrue(dialog.isShowing());
        assertFalse(fragment.isCancelable());
        return (AlertDialog) dialog;
    }

    /** Row of the measure menu that calls onAction with this module (ECG 0, BP 1, temperature 2, SpO2 3, glucose 5). */
    private static View menuRow(TabContentFragment menu, int module) {
        // The index is the module id and the value is the child index: 0→0, 1→1, 2→4, 3→2, 5→5.
        // Slot 4 holds -1, since no module id 4 is used.
        int[] rowOfModule = {0, 1, 4, 2, -1, 5};
        return ((ViewGroup) menu.requireView()).getChildAt(rowOfModule[module]);
    }

    private static ActivityController<MainActivity> startWithoutConsent() {
        // Builds MainActivity directly through Robolectric and runs queued work, so a privacy
        // dialog fragment, if one is added, is in place before the checks.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }
}
