/*
 * Checks the screen that WithTabActivity opens to show one module's trend, and how its history tab
 * hands control back to MainActivity through an activity result. The first test starts the screen
 * for a result from MainActivity and reads the chart from the TrendFragment in fl_container. It
 * then taps the history tab and feeds the finished activity's result code and intent back into
 * MainActivity, which must switch tabs. The second test starts the screen from the application
 * context with an ECG record.
 */
package com.lt.healthmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lt.history.TrendFragment;
import com.lt.tabs.TabHistoryFragment;
import com.util.bean.Bp;
import com.util.bean.Ecg;
import com.zendatro.healthmonitor.R;

import app.databinding.PressureChartBinding;
import app.log.MeasureRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WithTabActivityTest {
    // The app reads the database (at each start too) and builds charts on Rx worker threads.
    @Rule
    public final TestRule rx = AppTestSupport.rxInPlace();

    @Test
    public void moduleTrendAndTabBackToMain() {
        AppTestSupport.saveBp("Guest", 2);
        // Guest's two Bp records are in the database before MainActivity starts, so its first
        // reads already see them.
        ActivityController<MainActivity> main = AppTestSupport.startMain();
        // The module's records as the history list loads them before its trend is asked for.
        MeasureRepository.getInstance().loadMore(Bp.class, 0, false).subscribe();

        // launchModule starts the screen for a result, so the request is taken from MainActivity's
        // shadow, and its intent builds the WithTabActivity that the launch asked for.
        WithTabActivity.launchModule(main.get(), 1, 1);
        ShadowActivity.IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
        ActivityController<WithTabActivity> withTab = Robolectric.buildActivity(WithTabActivity.class, request.intent).setup();
        AppTestSupport.idle();

        TrendFragment trend = (TrendFragment) withTab.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals(1, trend.moduleId);
        PressureChartBinding chart = (PressureChartBinding) trend.binding;
        assertTrue(chart.chart.isShown());
        // Two points, one for each Bp record saved for Guest above.
        assertEquals(2, chart.chart.dataPoints.size());

        withTab.get().findViewById(R.id.tab_history).performClick();
        // The history tab ends this screen rather than switching tabs inside it: the result code
        // and the tabId extra carry the chosen tab back to the caller.
        assertTrue(withTab.get().isFinishing());
        ShadowActivity shadow = shadowOf(withTab.get());
        assertEquals(99, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("tabId", -1));

        // Robolectric does not deliver the result by itself; receiveResult hands MainActivity the
        // same request intent with the result, and idle lets the tab switch run.
        shadowOf(main.get()).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        AppTestSupport.idle();
        assertTrue(main.get().currentFragment instanceof TabHistoryFragment);
        assertTrue(main.get().currentFragment.isVisible());

        withTab.destroy();
        main.destroy();
    }

    @Test
    public void ecgRecordOpensFromTheApplicationContext() {
        // The application is not an activity, so the start is read from the application's shadow
        // instead of an activity's.
        WithTabActivity.launchWithEcg(AppTestSupport.app(), new Ecg("Guest"));
        Intent intent = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        ActivityController<WithTabActivity> withTab = Robolectric.buildActivity(WithTabActivity.class, intent).setup();
        AppTestSupport.idle();
        TrendFragment trend = (TrendFragment) withTab.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // An ECG record opens the trend of module 0.
        assertEquals(0, trend.moduleId);
        withTab.destroy();
    }
}
