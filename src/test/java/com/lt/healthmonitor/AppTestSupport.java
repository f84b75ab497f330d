package com.lt.healthmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.MainTabBinding;
import app.log.MeasureRepository;

import com.lt.measure.MeasurePagerFragment;
import com.util.bean.Bp;
import com.zendatro.MonitorDataTransmissionManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way its host does (the real App, then the launcher MainActivity), past the
 * privacy consent, and stands in for the device side of the SDK stand-in.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * This cast holds only while App is the application class that Robolectric builds.
     */
    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /**
     * MainActivity started, resumed and idle, with the privacy consent already given, as in a new
     * process (no repository kept from an earlier start).
     */
    public static ActivityController<MainActivity> startMain() {
        // Without the stored consent, the start stops at the privacy consent.
        app().putPreference("privacy_agreement", true);
        // Dropping the kept repository makes the start build a new one, so data from an earlier
        // test is not carried over.
        MeasureRepository.instance = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() can leave posted work. idle runs it so the screen has settled.
        idle();
        // A person's first tab tap comes well after the start opened tab 0; selectTab's 200 ms
        // guard reads the wall clock, which a test outruns.
        controller.get().lastTabSwitchTime = 0;
        return controller;
    }

    /** Bluetooth on and the device connected (state 103), as the SDK reports it. */
    public static void connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter stays off unless it is enabled here.
        shadowOf(adapter).setEnabled(true);
        MonitorDataTransmissionManager.getInstance().connectToBle(adapter.getRemoteDevice("00:11:22:33:44:55"));
        // This runs what the connection posted to the main looper.
        idle();
    }

    /** Runs the Rx io and new-thread work (database reads, chart points) at once on the calling thread. */
    public static TestRule rxInPlace() {
        return new ExternalResource() {
            @Override
            protected void before() {
                // trampoline runs each task on the calling thread, so a result is ready by the
                // time subscribe returns.
                RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
                RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
            }

            @Override
            protected void after() {
                // reset removes every hook, so later tests get real threads again.
                RxJavaPlugins.reset();
            }
        };
    }

    public static void idle() {
        // This runs only tasks due now. Delayed tasks wait for frames().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper past the bindings' frames (a person's taps are farther apart). */
    public static void frames() {
        // This advances 300 ms of looper time. Tasks due within it run, and later ones keep
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The first shown view, depth first, that passes test. */
    public static View find(View view, Predicate<View> test) {
        // A view that is invisible or gone hides its whole subtree, so nothing under it matches.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (test.test(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null)
                    return found;
            }
        return null;
    }

    public static View text(View root, String text) {
        // Only the whole text matches, not a substring. Spans are ignored in the comparison.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    public static void assertShown(View root, String... texts) {
        for (String text : texts)
            assertNotNull("\"" + text + "\" not shown", text(root, text));
    }

    /** The shown text, or the row holding it: the nearest view that takes taps. */
    public static View row(View root, String text) {
        View view = text(root, text);
        assertNotNull("\"" + text + "\" not shown", view);
        // The walk has no bound, so the text must sit under some view that has a click listener.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        return view;
    }

    /** Taps the shown text, or the row holding it, and runs the main looper past the bindings' frames. */
    public static void tap(View root, String text) {
        row(root, text).performClick();
        frames();
    }

    /** The latest dialog, which must be showing, as the view to find texts in. */
    public static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A closed latest dialog means the expected dialog never opened or was dismissed.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** The main screen's binding: its connection bar and tab buttons. */
    public static MainTabBinding mainBinding(MainActivity activity) {
        // The first child of the content view is the main layout's root, which carries its
        // binding.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Taps the tab button (0 measure, 1 history, 3 settings) and returns the tab's view. */
    public static View openTab(MainActivity activity, int tab) {
        MainTabBinding binding = mainBinding(activity);
        // A person's taps are more than selectTab's 200 ms apart; that guard reads the wall clock,
        // which the test looper does not move.
        activity.lastTabSwitchTime = 0;
        (tab == 0 ? binding.measureTabButton : tab == 1 ? binding.communityTabButton : binding.profileTabButton).performClick();
        frames();
        // This is the tab just shown, once frames() has run the switch.
        return activity.currentFragment.getView();
    }

    /** The page of this class in the measure pager that the main screen shows. */
    public static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        // The current tab must be the measure pager, or the cast fails. Only pages already added
        // to its child manager are found.
        for (Fragment fragment : ((MeasurePagerFragment) activity.currentFragment).getChildFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        throw new AssertionError(type + " not in the pager");
    }

    /** Starts, as the system would, the screen that from asked for last, which must be a cls. */
    public static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        // If nothing was started, the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The intent is passed on so the new screen gets the extras it was started with.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        frames();
        return controller;
    }

    /** count blood pressure records of the user, a minute apart, systolic 110, 111, ... */
    public static void saveBp(String userId, int count) {
        for (int i = 0; i < count; i++) {
            Bp bp = new Bp(userId);
            // Distinct systolic values let a test tell the records apart by their text.
            bp.setSbp(110 + i);
            bp.setDbp(70);
            bp.setHr(70);
            // The arithmetic stays in long. For example, i = 2 gives 1700000120000.
            bp.setTs(1700000000000L + i * 60000L);
            bp.save();
        }
    }
}
