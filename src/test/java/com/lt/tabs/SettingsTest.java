package com.lt.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lt.healthmonitor.AppTestSupport.find;
import static com.lt.healthmonitor.AppTestSupport.tap;
import static com.lt.healthmonitor.AppTestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.data.measure.MeasureStore;
import app.databinding.BaseUserBinding;

import com.lt.agreement.LocalWebsiteFragment;
import com.lt.healthmonitor.AppTestSupport;
import com.lt.healthmonitor.FrameActivity;
import com.lt.healthmonitor.MainActivity;
import com.lt.measure.MeasureBtFragment;
import com.lt.measure.MeasureECGFragment;
import com.lt.measure.MeasurePagerFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void fahrenheitShownOnTemperaturePageAndKeptAfterRestart() {
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        tap(openTab(controller.get(), 3), "°F");
        assertNotNull(text(showTemperature(controller.get(), 37.0), "98.6"));
        controller.destroy();

        // A new process reads the settings back from the preferences (App.onCreate).
        MeasureStore.instance = null;
        MeasureStore.init(AppTestSupport.app(), AppTestSupport.app().getPreferences());
        controller = AppTestSupport.startMain();
        assertNotNull(text(showTemperature(controller.get(), 37.0), "98.6"));
        controller.destroy();
    }

    @Test
    public void glucoseUnitSwitchShownOnMeasureMenu() {
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        assertNotNull(text(controller.get().measureFragment.getView(), "mmol/L"));
        tap(openTab(controller.get(), 3), "mg/dL");
        View menu = openTab(controller.get(), 0);
        assertNotNull(text(menu, "mg/dL"));
        assertNull(text(menu, "mmol/L"));
        controller.destroy();
    }

    @Test
    public void ecgPickersSaveTheChoiceForTheEcgPageAndCancelKeepsIt() {
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        View settings = openTab(controller.get(), 3);
        tap(settings, "Paper speed");
        tap(dialogView(), "50mm/s");
        tap(settings, "Gain");
        tap(dialogView(), "20mm/mV");
        tap(settings, "Gain");
        tap(dialogView(), "Cancel");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(text(settings, "50mm/s"));
        assertNotNull(text(settings, "20mm/mV"));
        assertEquals(50, prefs().getInt("PagerSpeed", 0));
        assertEquals(20, prefs().getInt("Gain", 0));
        tap(openTab(controller.get(), 0), "ECG");
        MeasureECGFragment ecg = page(controller.get(), MeasureECGFragment.class);
        assertEquals(50, ecg.binding.ecgDrawView.pagerSpeed);
        assertEquals(20, ecg.binding.ecgDrawView.grain);
        controller.destroy();
    }

    @Test
    public void lowPerformanceSwitchSavedFromRowAndFromSwitch() {
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        View settings = openTab(controller.get(), 3);
        SwitchCompat toggle = (SwitchCompat) find(settings, v -> v instanceof SwitchCompat);
        tap(settings, "Low performance mode");
        assertTrue(toggle.isChecked());
        assertTrue(prefs().getBoolean("isLowPerformance", false));
        // The switch itself can be tapped too; its change is saved as well.
        toggle.performClick();
        idle();
        assertFalse(prefs().getBoolean("isLowPerformance", true));
        controller.destroy();
    }

    @Test
    public void feedbackAndPrivacyOpenTheWebScreen() {
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        View settings = openTab(controller.get(), 3);
        tap(settings, "Feedback");
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        ActivityController<FrameActivity> web = Robolectric.buildActivity(FrameActivity.class, intent).setup();
        LocalWebsiteFragment page = (LocalWebsiteFragment) web.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("file:///android_asset/feedback.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Feedback", web.get().getSupportActionBar().getTitle());
        web.destroy();

        // config_def_privacy_grant is false, so the privacy row shows.
        tap(settings, "Privacy Policy");
        intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("file:///android_asset/privacy.html", intent.getStringExtra("url"));
        controller.destroy();
    }

    @Test
    public void aboutCardShowsAppAndDeviceVersion() {
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        View settings = openTab(controller.get(), 3);
        assertNotNull(text(settings, "3.6.6"));
        assertNull(text(settings, "Device version"));
        controller.get().onDeviceVersion(1, "V2.1.0");
        idle();
        assertNotNull(text(settings, "Device version"));
        assertNotNull(text(settings, "V2.1.0"));
        controller.destroy();
    }

    /**
     * Taps the tab button (0 measure, 3 settings) and returns the tab's view.
     */
    private static View openTab(MainActivity activity, int tab) {
        BaseUserBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // A person's taps are more than selectTab's 200 ms apart; that guard reads the wall clock,
        // which the test looper does not move.
        activity.lastTabSwitchTime = 0;
        (tab == 0 ? binding.measureTabButton : binding.profileTabButton).performClick();
        idle();
        return activity.currentFragment.getView();
    }

    /**
     * Opens the temperature page from the measure menu and gives it a reading as the device does.
     */
    private static View showTemperature(MainActivity activity, double celsius) {
        tap(openTab(activity, 0), "Temperature");
        MeasureBtFragment page = page(activity, MeasureBtFragment.class);
        page.onBtResult(celsius);
        idle();
        return page.getView();
    }

    private static <T> T page(MainActivity activity, Class<T> type) {
        for (Fragment fragment : ((MeasurePagerFragment) activity.currentFragment).getChildFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        return null;
    }

    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static SharedPreferences prefs() {
        return AppTestSupport.app().getPreferences();
    }

    /**
     * Runs the main looper past the bindings' frames.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
