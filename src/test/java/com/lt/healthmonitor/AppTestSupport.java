package com.lt.healthmonitor;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendatro.MonitorDataTransmissionManager;

import java.time.Duration;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app the way its host does (the real App, then the launcher MainActivity), past the
 * privacy consent, and stands in for the device side of the SDK stand-in.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** MainActivity started, resumed and idle, with the privacy consent already given. */
    public static ActivityController<MainActivity> startMain() {
        app().putPreference("privacy_agreement", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // A person's first tab tap comes well after the start opened tab 0; selectTab's 200 ms
        // guard reads the wall clock, which a test outruns.
        controller.get().lastTabSwitchTime = 0;
        return controller;
    }

    /** Bluetooth on and the device connected (state 103), as the SDK reports it. */
    public static void connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        MonitorDataTransmissionManager.getInstance().connectToBle(adapter.getRemoteDevice("00:11:22:33:44:55"));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view, depth first, that passes test. */
    public static View find(View view, Predicate<View> test) {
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
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Taps the shown text, or the row holding it, and runs the main looper past the bindings' frames. */
    public static void tap(View root, String text) {
        View view = text(root, text);
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
