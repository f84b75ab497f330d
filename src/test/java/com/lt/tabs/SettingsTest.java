/*
 * Drives the settings tab (tab index 3 of the main screen) and checks that each choice reaches
 * both the preferences and the screens that use it: temperature unit, glucose unit, ECG paper
 * speed and gain, low performance mode, the feedback and privacy rows and the about card. Each
 * test starts MainActivity with AppTestSupport.startMain, taps views by their visible text and
 * destroys the controller at its end. The two private helpers feed a temperature reading into the
 * temperature page and read the app's SharedPreferences.
 */
package com.lt.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lt.healthmonitor.AppTestSupport.assertShown;
import static com.lt.healthmonitor.AppTestSupport.dialogView;
import static com.lt.healthmonitor.AppTestSupport.find;
import static com.lt.healthmonitor.AppTestSupport.frames;
import static com.lt.healthmonitor.AppTestSupport.openTab;
import static com.lt.healthmonitor.AppTestSupport.page;
import static com.lt.healthmonitor.AppTestSupport.tap;
import static com.lt.healthmonitor.AppTestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.data.measure.MeasureStore;

import com.lt.healthmonitor.AppTestSupport;
import com.lt.healthmonitor.FrameActivity;
import com.lt.healthmonitor.MainActivity;
import com.lt.measure.MeasureBtFragment;
import com.lt.measure.MeasureECGFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    // The app reads the database (at each start too) and builds charts on Rx worker threads.
    @Rule
    public final TestRule rx = AppTestSupport.rxInPlace();

    @Test
    public void fahrenheitShownOnTemperaturePageAndKeptAfterRestart() {
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        // Tab 3 is the settings page here, and tapping the °F label switches the temperature unit.
        tap(openTab(controller.get(), 3), "°F");
        // 37.0 °C goes in and 37 × 9 / 5 + 32 = 98.6 is expected, so the page converts readings to
        // the chosen unit.
        assertShown(showTemperature(controller.get(), 37.0), "98.6");
        controller.destroy();

        // A new process reads the settings back from the preferences (App.onCreate).
        MeasureStore.instance = null;
        // The store is rebuilt from the same preferences the first run wrote, so the second 98.6
        // passes only if °F was saved there and not just held in memory.
        MeasureStore.init(AppTestSupport.app(), AppTestSupport.app().getPreferences());
        controller = AppTestSupport.startMain();
        assertShown(showTemperature(controller.get(), 37.0), "98.6");
        controller.destroy();
    }

    @Test
    public void glucoseUnitSwitchShownOnMeasureMenu() {
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        // Before any change the measure menu shows mmol/L.
        assertShown(controller.get().measureFragment.getView(), "mmol/L");
        tap(openTab(controller.get(), 3), "mg/dL");
        View menu = openTab(controller.get(), 0);
        assertShown(menu, "mg/dL");
        // The old unit must be gone, so the menu replaces the label rather than adding a second
        // one.
        assertNull(text(menu, "mmol/L"));
        controller.destroy();
    }

    @Test
    public void ecgPickersSaveTheChoiceForTheEcgPageAndCancelKeepsIt() {
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        View settings = openTab(controller.get(), 3);
        tap(settings, "Paper speed");
        // Each tap on a setting row opens a picker dialog, and the choice is tapped inside the
        // latest dialog's content.
        tap(dialogView(), "50mm/s");
        tap(settings, "Gain");
        tap(dialogView(), "20mm/mV");
        tap(settings, "Gain");
        // The second gain picker is dismissed with Cancel and nothing chosen, so the 20mm/mV
        // picked before must stay.
        tap(dialogView(), "Cancel");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertShown(settings, "50mm/s", "20mm/mV");
        // The default 0 is not one of the offered speeds, so a missing key fails the check instead
        // of passing by chance.
        assertEquals(50, prefs().getInt("PagerSpeed", 0));
        assertEquals(20, prefs().getInt("Gain", 0));
        tap(openTab(controller.get(), 0), "ECG");
        MeasureECGFragment ecg = page(controller.get(), MeasureECGFragment.class);
        // The ECG page's draw view takes both saved values when it opens, holding them as
        // pagerSpeed and grain.
        assertEquals(50, ecg.binding.ecgDrawView.pagerSpeed);
        assertEquals(20, ecg.binding.ecgDrawView.grain);
        controller.destroy();
    }

    @Test
    public void lowPerformanceSwitchSavedFromRowAndFromSwitch() {
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        View settings = openTab(controller.get(), 3);
        // The switch is found by type, not by text, so it can be clicked directly further down.
        SwitchCompat toggle = (SwitchCompat) find(settings, v -> v instanceof SwitchCompat);
        // Tapping the row's label, not the switch, must still flip the switch.
        tap(settings, "Low performance mode");
        assertTrue(toggle.isChecked());
        assertTrue(prefs().getBoolean("isLowPerformance", false));
        // The switch itself can be tapped too; its change is saved as well.
        toggle.performClick();
        frames();
        // The default true is the opposite of the expected value, so only a written false passes.
        assertFalse(prefs().getBoolean("isLowPerformance", true));
        controller.destroy();
    }

    /** The rows open the web screen the way the privacy dialog's links do (see StartTest). */
    @Test
    public void feedbackAndPrivacyOpenTheWebScreen() throws Exception {
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        View settings = openTab(controller.get(), 3);
        tap(settings, "Feedback");
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // The row starts FrameActivity with title, url and local extras rather than opening a
        // browser.
        assertEquals(FrameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Feedback", intent.getStringExtra("title"));
        assertEquals("file:///android_asset/feedback.html", intent.getStringExtra("url"));
        assertTrue(intent.getBooleanExtra("local", false));
        // AssetManager.open throws when the asset is missing, which fails the test since the
        // method declares throws Exception.
        controller.get().getAssets().open("feedback.html").close(); // the page ships with the app

        // config_def_privacy_grant is false, so the privacy row shows.
        tap(settings, "Privacy Policy");
        intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("file:///android_asset/privacy.html", intent.getStringExtra("url"));
        controller.destroy();
    }

    /** The app's version shows; the device's rows show once the device reports its versions. */
    @Test
    public void aboutCardShowsAppAndDeviceVersions() {
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        View settings = openTab(controller.get(), 3);
        // The app's version string appears without any device link.
        assertShown(settings, "3.6.6");
        assertNull(text(settings, "Device version"));
        assertNull(text(settings, "Module version"));
        // Until these calls neither device row exists; they are made directly on the activity, as
        // the device's version report would be.
        controller.get().onDeviceVersion(1, "HW 1.2");
        controller.get().onDeviceVersion(2, "FW 3.4");
        frames();
        assertShown(settings, "Device version", "HW 1.2", "Module version", "FW 3.4");
        controller.destroy();
    }

    /**
     * Opens the temperature page from the measure menu and gives it a reading as the device does.
     */
    private static View showTemperature(MainActivity activity, double celsius) {
        tap(openTab(activity, 0), "Temperature");
        MeasureBtFragment page = page(activity, MeasureBtFragment.class);
        // The reading goes in as Celsius straight to the page's result callback, with no device
        // involved.
        page.onBtResult(celsius);
        frames();
        return page.getView();
    }

    /**
     * This is the same SharedPreferences object that MeasureStore.init receives in the restart
     * test.
     */
    private static SharedPreferences prefs() {
        return AppTestSupport.app().getPreferences();
    }
}
