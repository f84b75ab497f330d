/*
 * Walks each measure page through a measurement by calling, as the device would, the listener that
 * the page registered in the SDK singleton, read from its private fields by reflection. open
 * starts MainActivity, connects when asked, taps the row in the measure menu and returns the page
 * the pager shows. Each test then taps Start, feeds values and idles the main looper. It checks
 * what the page shows, the app's and SDK's measuring flags, and the record that saved() reads
 * back. The singleton outlives each test, so tearDown clears the test-paper flags that some tests
 * set and destroys the one MainActivity controller.
 */
package com.lt.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static com.lt.healthmonitor.AppTestSupport.assertShown;
import static com.lt.healthmonitor.AppTestSupport.find;
import static com.lt.healthmonitor.AppTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lt.healthmonitor.AppTestSupport;
import com.lt.healthmonitor.MainActivity;
import com.lt.widget.LNumberPicker;
import com.lt.widget.MeasureStatusView;
import com.lt.widget.WaveSurfaceView;
import com.lt.widget.WaveView;
import com.util.bean.Bg;
import com.util.bean.Bp;
import com.util.bean.Bt;
import com.util.bean.Ecg;
import com.util.bean.MeasureBean;
import com.util.bean.SpO2;
import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.healthmonitor.R;
import com.zendatro.infs.OnBpResultListener;
import com.zendatro.infs.OnBtResultListener;
import com.zendatro.infs.OnEcgResultListener;
import com.zendatro.infs.OnSpO2ResultListener;
import com.zendatro.infs.OnTestPaperResultListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.data.measure.MeasureStore;
import app.log.MeasureRepository;

/**
 * The measure pages, opened from the measure menu, fed by the device through the listeners they
 * registered with the SDK, showing and saving their results for the current user.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {
    // The app reads the database (at each start too) and builds charts on Rx worker threads.
    @Rule
    public final TestRule rx = AppTestSupport.rxInPlace();
    /**
     * The SDK singleton; tests read and set its private listener fields and flags by reflection.
     */
    private final MonitorDataTransmissionManager sdk = MonitorDataTransmissionManager.getInstance();
    /**
     * Set by open and destroyed by tearDown, so each test must call open.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        // Set by reflection in the glucose and leaving tests, these flags would otherwise carry
        // into the next test on the same singleton.
        ReflectionHelpers.setField(sdk, "testPaperModuleExist", false);
        ReflectionHelpers.setField(sdk, "testPaperModuleDoubleADC", false);
    }

    @Test
    public void bloodPressureResultIsShownSavedAndUnlocksThePage() {
        MeasureBpFragment page = open("Blood pressure", MeasureBpFragment.class, true);
        tap(page.getView(), "Start");
        // Start sets both the app's and the SDK's measuring flags and locks the pager while the
        // measurement runs.
        assertTrue(AppTestSupport.app().isMeasuring());
        assertTrue(sdk.isMeasuring());
        assertFalse(pager().binding.mPager.canScroll);

        OnBpResultListener device = ReflectionHelpers.getField(sdk, "bpResultListener");
        // The page registered itself as the SDK's blood pressure listener, so calling it is what a
        // device result does.
        assertSame(page, device);
        device.onBpResult(121, 81, 70);
        AppTestSupport.idle();

        assertShown(page.getView(), "121", "81", "70", "Start");
        // The status bar's progress follows the systolic value, 121.
        assertEquals(121f, ((MeasureStatusView) find(page.getView(), v -> v instanceof MeasureStatusView)).progress, 0);
        assertTrue(pager().binding.mPager.canScroll);
        Bp bp = saved(Bp.class);
        assertEquals(121, bp.getSbp());
        assertEquals(81, bp.getDbp());
        assertEquals(70, bp.getHr());
        // The repository's latest list picks up the new record: its head carries the saved
        // timestamp.
        assertEquals(bp.getTs(), MeasureRepository.getInstance().getBpItems().get(0).getTs());
    }

    @Test
    public void bloodPressureErrorsResetAndLeakShowsItsDialog() throws InterruptedException {
        MeasureBpFragment page = open("Blood pressure", MeasureBpFragment.class, true);
        tap(page.getView(), "Start");
        Bp failed = page.bp;
        // onBpResultError shows its toast and replaces page.bp with a fresh record for the next
        // attempt.
        page.onBpResultError();
        assertEquals(page.getString(R.string.bp_result_error), ShadowToast.getTextOfLatestToast());
        assertNotSame(failed, page.bp);

        // A leak error called from a non-main thread ends the measurement at once; the dialog only
        // appears once the main looper runs.
        fromDevice(() -> page.onLeakError(0));
        assertFalse(AppTestSupport.app().isMeasuring());
        AppTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(page.getString(R.string.leak_and_check),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void statusBarMadeInCodeFillsAndAMaxMarkAloneIsDrawn() {
        MeasureBpFragment page = open("Blood pressure", MeasureBpFragment.class, false);
        MeasureStatusView bar = new MeasureStatusView(page.requireContext());
        // Built in code without attributes, the bar keeps the progress as set and paints it green.
        bar.setProgress(50);
        assertEquals(50f, bar.progress, 0);
        assertEquals(Color.GREEN, bar.barPaint.getColor());

        bar = new MeasureStatusView(page.requireContext(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maxMarkX, "40dp").addAttribute(R.attr.statusMax, "140").build());
        List<String> labels = new ArrayList<>();
        // A Canvas that only records drawText lets the labels be read without a bitmap.
        bar.drawMarks(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        });
        // With only maxMarkX and statusMax given, the sole label is the maximum, 140, formatted as
        // a float.
        assertEquals(List.of("140.0"), labels);
    }

    @Test
    public void startIsRefusedWhileDisconnected() {
        MeasureBpFragment page = open("Blood pressure", MeasureBpFragment.class, false);
        // Not connected: Start is refused with a toast, and neither flag is set.
        tap(page.getView(), "Start");
        assertEquals(page.getString(R.string.bluetooth_disconnect), ShadowToast.getTextOfLatestToast());
        assertFalse(AppTestSupport.app().isMeasuring());
        assertFalse(sdk.isMeasuring());
    }

    @Test
    public void temperatureIsShownInTheSetUnitAndSavedInCelsius() {
        MeasureBtFragment page = open("Temperature", MeasureBtFragment.class, true);
        tap(page.getView(), "Start");
        OnBtResultListener device = ReflectionHelpers.getField(sdk, "btResultListener");
        device.onBtResult(37.5);
        AppTestSupport.idle();
        assertShown(page.getView(), "37.5");
        // A temperature result ends the measurement at once.
        assertFalse(AppTestSupport.app().isMeasuring());

        MeasureStore.getInstance().setTempF(true);
        AppTestSupport.idle();
        // Switching to Fahrenheit redraws the shown value: 37.5 * 9 / 5 + 32 = 99.5, while the
        // stored record stays at 37.5.
        assertShown(page.getView(), "99.5");
        assertEquals(37.5, saved(Bt.class).getTemp(), 0);
        assertEquals(37.5, MeasureRepository.getInstance().getBtItems().get(0).getTemp(), 0);
    }

    @Test
    public void spo2DrawsTheWaveShowsAndSavesTheResultAndStopsWithoutFinger() throws InterruptedException {
        MeasureSPO2Fragment page = open("SpO2", MeasureSPO2Fragment.class, true);
        tap(page.getView(), "Start");
        // Until the first wave sample arrives, the page waits for a signal.
        assertTrue(page.waitingForSignal.get());
        OnSpO2ResultListener device = ReflectionHelpers.getField(sdk, "spO2ResultListener");
        for (int i = 0; i < 40; i++) {
            device.onSpO2Wave(i % 20);
        }
        assertFalse(page.waitingForSignal.get());
        // The PPG wave holds all 40 samples.
        assertEquals(40, page.ppgWave.dataList.size());
        device.onSpO2Result(98, 72);
        device.onSpO2End();
        AppTestSupport.idle();
        assertShown(page.getView(), "98", "72", "Start");
        // onSpO2End clears the wave once the result is in.
        assertTrue(page.ppgWave.dataList.isEmpty());
        SpO2 spo2 = saved(SpO2.class);
        assertEquals(98, spo2.getOx());
        assertEquals(72, spo2.getHr());
        assertEquals(spo2.getTs(), MeasureRepository.getInstance().getSpo2Items().get(0).getTs());

        tap(page.getView(), "Start");
        // A running measurement keeps the screen on.
        assertTrue(page.getView().getKeepScreenOn());
        // Finger detection 0, sent from another thread, stops the measurement, drops
        // keep-screen-on and shows the finger toast.
        fromDevice(() -> device.onFingerDetection(0));
        AppTestSupport.idle();
        assertFalse(page.getView().getKeepScreenOn());
        assertFalse(AppTestSupport.app().isMeasuring());
        assertFalse(sdk.isMeasuring());
        assertEquals(page.getString(R.string.finger_detection_failed), ShadowToast.getTextOfLatestToast());

        // Sized to its wave, the wave view keeps the height its parent gives.
        WaveView wave = page.binding.contentBinding.waveView;
        wave.wrapContent = true;
        wave.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY));
        // Given EXACTLY 80 for height, the measured value is exactly 80, with no
        // MEASURED_STATE_TOO_SMALL bit set.
        assertEquals(80, wave.getMeasuredHeightAndState());
    }

    @Test
    public void ecgDropsTheFirstSamplesCollectsThirtySecondsAndSaves() {
        MeasureStore.getInstance().setPagerSpeed(50);
        MeasureECGFragment page = open("ECG", MeasureECGFragment.class, true);
        // The paper speed set in the store shows on the page before starting.
        assertShown(page.getView(), "Speed: 50 mm/s");
        tap(page.getView(), "Start");
        OnEcgResultListener device = ReflectionHelpers.getField(sdk, "ecgResultListener");
        device.onFingerDetection(true);
        // The test expects these second arguments to reach the record as HR 75 and HRV 40, and the
        // three repeated calls to fold into RR min 700 and max 900.
        device.onECGValues(65536, 75);
        device.onECGValues(1048576, 40);
        device.onECGValues(4194304, 16);
        device.onECGValues(262145, 800);
        device.onECGValues(262145, 700);
        device.onECGValues(262145, 900);
        // Samples are valued 0 upward. The first 409 (0 to 408) are dropped, the next 512 * 30 =
        // 15360 are kept, and the one extra is never saved, as data[0] = "409" and the length of
        // 15360 show below.
        for (int i = 0; i < 409 + 512 * 30 + 1; i++) {
            device.onDrawWave(i);
        }
        // frames lets the finished measurement swap the live surface for the static ECG view.
        AppTestSupport.frames();

        assertFalse(AppTestSupport.app().isMeasuring());
        assertFalse(sdk.isMeasuring());
        assertEquals(View.VISIBLE, page.binding.ecgDrawView.getVisibility());
        assertEquals(View.GONE, page.binding.waveSurface.getVisibility());
        assertShown(page.getView(), "HR: 75 bpm", "RR max: 900 ms", "RR min: 700 ms");
        Ecg ecg = saved(Ecg.class);
        String[] data = ecg.getData().split(",");
        assertEquals(512 * 30, data.length);
        assertEquals("409", data[0]);
        assertEquals(75, ecg.getHr());
        assertEquals(40, ecg.getHrv());
        assertEquals(700, ecg.getRRIMin());
        assertEquals(900, ecg.getRRIMax());
        assertEquals(ecg.getTs(), MeasureRepository.getInstance().getEcgItem().get().getTs());
    }

    @Test
    public void ecgPeaksPointUpAndASurfaceGoneBeforeStartEndsItsThread() throws InterruptedException {
        MeasureECGFragment page = open("ECG", MeasureECGFragment.class, true);
        page.ecgWave.initWave(1000, 400);
        // After initWave(1000, 400), getY(2000) lands above 200, half the height, so large values,
        // the peaks, point up.
        assertTrue(page.ecgWave.getY(2000) < 200);

        WaveSurfaceView surface = page.binding.waveSurface;
        // surfaceCreated starts renderThread; the loop below waits until it blocks, since no
        // measurement was started.
        surface.surfaceCreated(surface.getHolder());
        Thread thread = surface.renderThread;
        // Not started, the drawing thread waits; the surface going must end it.
        while (thread.isAlive() && thread.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        surface.surfaceDestroyed(surface.getHolder());
        // The join is bounded at 2 s, so a thread that never ends fails the assertion instead of
        // hanging the test.
        thread.join(2000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void ecgFingerOffResetsAndTimesOutUnlessStopped() {
        MeasureECGFragment page = open("ECG", MeasureECGFragment.class, true);
        tap(page.getView(), "Start");
        page.onFingerDetection(true);
        page.onECGValues(65536, 75);
        for (int i = 0; i < 409 + 1024; i++) {
            page.onDrawWave(i);
        }
        // 409 dropped samples, then 1024 counted: 1024 / 512 = 2 steps, so the countdown goes from
        // 30 to 28.
        assertEquals(28, page.countdown.get());

        // Finger off mid-measurement discards the samples, resets the countdown and HR, and arms
        // timeoutTimer.
        page.onFingerDetection(false);
        assertTrue(page.samples.isEmpty());
        assertEquals(30, page.countdown.get());
        assertEquals(0, page.ecgRecord.getHr());
        assertNotNull(page.timeoutTimer);
        tap(page.getView(), "Stop");
        // Stop cancels the timer and clears the field.
        assertNull(page.timeoutTimer);

        tap(page.getView(), "Start");
        page.onFingerDetection(false);
        // Finger off does not end the measurement by itself; only the timeout does.
        assertTrue(AppTestSupport.app().isMeasuring());
        // What the 30 s timer sends to the main thread when the finger stays off.
        page.messageHandler.sendEmptyMessage(3);
        AppTestSupport.idle();
        assertNull(page.timeoutTimer);
        assertFalse(AppTestSupport.app().isMeasuring());
        assertFalse(sdk.isMeasuring());
        // The timeout's toast, in the text the app shows.
        assertEquals("测量超时，结束测量", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingThePagesUnregistersThemAndCancelsTheEcgTimeout() {
        // With the test-paper flag set, the leaving check below also covers the listener at key 3
        // of the test-paper array.
        ReflectionHelpers.setField(sdk, "testPaperModuleExist", true);
        MeasureECGFragment page = open("ECG", MeasureECGFragment.class, true);
        tap(page.getView(), "Start");
        page.onFingerDetection(false);
        Timer timer = page.timeoutTimer;

        // Back from the pager removes the pages, and idle lets the fragment transaction run.
        controller.get().onBackPressed();
        AppTestSupport.idle();
        assertFalse(page.isAdded());
        // A cancelled timer takes no task: its thread has ended.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
        assertNull(((SparseArray<?>) ReflectionHelpers.getField(sdk, "testPaperResultListeners")).get(3));
        // All four single listeners must be cleared; each is named in its failure message.
        for (String listener : new String[]{"bpResultListener", "btResultListener", "spO2ResultListener", "ecgResultListener"})
            assertNull(listener, ReflectionHelpers.getField(sdk, listener));
    }

    @Test
    public void glucoseStepsThroughPeriodCodeAndPaperEventsToASavedResult() {
        ReflectionHelpers.setField(sdk, "testPaperModuleExist", true);
        MeasureBgFragment page = open("Blood glucose", MeasureBgFragment.class, true);
        tap(page.getView(), "Start");
        // Start moves the page to state 1, the period choice.
        assertEquals(1, page.measureState.get());
        tap(page.getView(), "After lunch");
        tap(page.getView(), "Next");
        // State 2 is the strip code step.
        assertEquals(2, page.measureState.get());
        LNumberPicker picker = (LNumberPicker) find(page.getView(), v -> v instanceof LNumberPicker);
        // The picker opens on C20.
        assertEquals("C20", picker.getDisplayedValues()[picker.getValue()]);
        picker.setValue(12);
        // The test calls the change listener itself, with old value 20 and new value 12.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 20, 12);
        AppTestSupport.idle();
        assertShown(page.getView(), "Strip code: 12");
        tap(page.getView(), "Next");
        tap(page.getView(), "Start");
        assertTrue(AppTestSupport.app().isMeasuring());
        assertTrue(sdk.isMeasuring());

        OnTestPaperResultListener device =
                ((SparseArray<OnTestPaperResultListener>) ReflectionHelpers.getField(sdk, "testPaperResultListeners")).get(3);
        // Event 1 shows paper_in; events 3 then 13 lead to the blood collected message; event 5
        // carries the result 6.1.
        device.onTestPaperEvent(1, null);
        AppTestSupport.idle();
        assertShown(page.getView(), page.getString(R.string.paper_in));
        device.onTestPaperEvent(3, null);
        device.onTestPaperEvent(13, null);
        AppTestSupport.idle();
        assertShown(page.getView(), page.getString(R.string.blood_collected_msg));
        device.onTestPaperEvent(5, 6.1);
        AppTestSupport.idle();

        // The result returns the page to state 0 and ends measuring.
        assertEquals(0, page.measureState.get());
        assertFalse(AppTestSupport.app().isMeasuring());
        assertShown(page.getView(), "6.1");
        Bg bg = saved(Bg.class);
        assertEquals(6.1, bg.getValue(), 0);
        assertEquals(Bg.PERIOD_AF_LUNCH, bg.getPeriod());
        assertEquals(12, bg.getPagerCaliCode());
        assertEquals(bg.getTs(), MeasureRepository.getInstance().getBgItems().get(0).getTs());
    }

    @Test
    public void glucosePaperExceptionsEndTheMeasurement() {
        ReflectionHelpers.setField(sdk, "testPaperModuleExist", true);
        ReflectionHelpers.setField(sdk, "testPaperModuleDoubleADC", true);
        MeasureBgFragment page = open("Blood glucose", MeasureBgFragment.class, true);
        // With the double-ADC flag set, the page's paper type is HMD.
        assertEquals("HMD", page.paperType);
        tap(page.getView(), "Start");
        tap(page.getView(), "Next");
        // One code for HMD papers: the code step is skipped.
        assertEquals(3, page.measureState.get());
        tap(page.getView(), "Start");

        page.onTestPaperException(9);
        AppTestSupport.idle();
        // Exception 9 puts the page in state 5 with other_error shown; OK returns it to state 0.
        assertEquals(5, page.measureState.get());
        assertFalse(AppTestSupport.app().isMeasuring());
        assertShown(page.getView(), page.getString(R.string.other_error));
        tap(page.getView(), "OK");
        assertEquals(0, page.measureState.get());

        page.onTestPaperException(6);
        // Exception 6 is reported as the paper_out toast.
        assertEquals(page.getString(R.string.paper_out), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts the app (connected or not) and taps the measure menu row; returns the pager's page of
     * the given class, which must be the one shown.
     */
    private <T extends Fragment> T open(String row, Class<T> pageClass, boolean connected) {
        // Stored in the field that tearDown destroys.
        controller = AppTestSupport.startMain();
        if (connected) {
            AppTestSupport.connect();
        }
        // The row is tapped in the fragment MainActivity shows at start.
        tap(controller.get().currentFragment.getView(), row);
        T page = AppTestSupport.page(controller.get(), pageClass);
        // The pager's current item must be of pageClass, so the row opened the right page and did
        // not merely create it.
        assertSame(pageClass, pager().pagerAdapter.getItem(pager().binding.mPager.getCurrentItem()).getClass());
        return page;
    }

    /** Makes the device's call on a thread of its own, not the main one, and fails with what it threw. */
    private static void fromDevice(Runnable call) throws InterruptedException {
        // The one-element array lets the lambda hand back what the thread threw.
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        thread.start();
        // join makes the call finish before the test goes on; anything it threw then fails the
        // test as an AssertionError with that cause.
        thread.join();
        if (thrown[0] != null)
            throw new AssertionError(thrown[0]);
    }

    private MeasurePagerFragment pager() {
        return (MeasurePagerFragment) controller.get().currentFragment;
    }

    /** The newest record of the class that the repository reads for the current user. */
    private <T extends MeasureBean> T saved(Class<T> cls) {
        // queryRecords(cls, 1, 0) asks for one record from offset 0, and blockingFirst waits for
        // the first list emitted.
        List<T> records = MeasureRepository.getInstance().queryRecords(cls, 1, 0).blockingFirst();
        assertEquals(1, records.size());
        // The record must belong to the current user.
        assertEquals(AppTestSupport.app().getCurrentUser().getUserId(), records.get(0).getUserId());
        return records.get(0);
    }
}
