/*
 * Records a 30-second wave from the device started with id 5 and saves it together with the
 * features reported alongside. Samples reaching onDrawWave count only while a finger is detected.
 * The first 409 after contact are skipped, and the next 15360 are drawn live and collected in both
 * samples and dataBuilder; reaching that limit calls finishMeasurement. Losing the finger clears
 * all collected data and arms a single 30-second Timer whose task posts to messageHandler, which
 * runs on the main looper and toggles the measurement. The same handler swaps the live wave for
 * the static chart once a result is saved.
 */
package com.lt.measure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.healthmonitor.R;
import com.zendatro.infs.OnEcgResultListener;
import com.lt.widget.wave.ECGDrawWave;
import com.util.bean.Ecg;

import androidx.core.content.ContextCompat;
import app.databinding.EcgMeasureBinding;
import app.data.measure.MeasureStore;
import app.log.MeasureRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MeasureECGFragment extends MeasureFragment implements OnEcgResultListener {
    public EcgMeasureBinding binding;
    public ECGDrawWave ecgWave;
    // Comma separated sample values saved with the record
    public final StringBuilder dataBuilder = new StringBuilder();
    // ECG sample points
    public final List<Integer> samples = new ArrayList<>();

    /**
     * Remaining seconds: 30 minus one for every 512 collected samples.
     */
    public final ObservableInt countdown = new ObservableInt(30);// 30s
    /**
     * Reset to 3 at each start; later values come straight from onSignalQuality.
     */
    public final ObservableInt signalQuality = new ObservableInt(3);// Signal quality
    /**
     * Gate for onDrawWave: samples arriving while this is false are dropped.
     */
    public final ObservableBoolean fingerDetected = new ObservableBoolean(false);

    /**
     * Samples discarded after each finger contact before collection begins.
     */
    private static final int DRAW_NOISE_SAMPLES = 409;
    /**
     * 512 × 30 = 15360 samples, the count at which finishMeasurement runs; countdown reaches 30 -
     * 15360/512 = 0 here.
     */
    private static final int MAX_SAMPLES = 512 * 30;
    /**
     * Counts only skipped samples and stops at DRAW_NOISE_SAMPLES; it is reset on finger loss and
     * by resetMeasureData.
     */
    public int sampleCount;
    /**
     * Non-null only while a finger-off timeout is pending; every path that cancels it also nulls
     * it, which keeps at most one alive.
     */
    public Timer timeoutTimer;
    public Ecg ecgRecord;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set per view and cleared in onDestroyView; the current user profile is
        // also sent to the device.
        MonitorDataTransmissionManager.getInstance().setOnEcgResultListener(this);
        MonitorDataTransmissionManager.getInstance().setUserProfile(getApp().getCurrentUser());
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container, R.layout.fragment_measure_ecg);
        binding.setFragment(this);

        // Created here because resetMeasureData, called at the end of this method, clears ecgWave.
        ecgWave = new ECGDrawWave(ContextCompat.getColor(requireContext(), R.color.ecgDrawColor), getResources().getDimension(R.dimen.ecg_wave_thickness));
        // Paper speed and gain are read once from MeasureStore and given to both the live wave and
        // the static chart, so both scale the same.
        ecgWave.setPagerSpeed(MeasureStore.getInstance().getPagerSpeed().get());
        binding.ecgDrawView.setPagerSpeed(MeasureStore.getInstance().getPagerSpeed().get());
        ecgWave.setGrain(MeasureStore.getInstance().getGain().get());
        binding.ecgDrawView.setGrain(MeasureStore.getInstance().getGain().get());

        binding.setFingerTouched(fingerDetected);
        binding.setCountDown(countdown);
        binding.setSignalQuality(signalQuality);
        binding.waveSurface.setDrawWave(ecgWave);
        binding.setMeasuring(getApp().getMeasuringState());
        resetMeasureData();
        return binding;
    }

    @Override
    public void resetMeasureData() {
        sampleCount = 0;
        ecgWave.clear();
        binding.ecgDrawView.clearData();
        ecgRecord = new Ecg(getApp().getCurrentUser().getUserId());
        binding.setEcg(ecgRecord);
    }

    @Override
    public void onMeasureStart() {
        super.onMeasureStart();
        // The static chart hides and the live surface shows; messageHandler reverses this when a
        // result is saved.
        binding.ecgDrawView.setVisibility(View.GONE);
        binding.scrollView.setVisibility(View.GONE);

        binding.ecgBackground.setVisibility(View.VISIBLE);
        binding.waveSurface.setVisibility(View.VISIBLE);
        binding.waveSurface.startDrawing();

        dataBuilder.setLength(0);

        // Starts with no finger, so no sample is kept until the device reports contact.
        fingerDetected.set(false);
        signalQuality.set(3);
        samples.clear();
        MonitorDataTransmissionManager.getInstance().startMeasure(5);
    }

    @Override
    public void onMeasureStop() {
        super.onMeasureStop();
        MonitorDataTransmissionManager.getInstance().stopMeasure();
        // A pending finger-off timeout would otherwise toggle a new measurement on after the stop.
        if (null != timeoutTimer) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        resetMeasureData(); // Reset data after stopping measurement
    }

    @Override
    public void onDrawWave(Object obj) {
        // Called per sample; obj must be an Integer, because it is unboxed below.
        if (fingerDetected.get()) {
            if (sampleCount < DRAW_NOISE_SAMPLES) {// Skip the first samples after finger contact
                sampleCount++;
                return;
            }

            int wave = (int) obj;
            // At the limit the sample is dropped. finishMeasurement clears the measuring flag, so
            // it runs once and later samples just return.
            if (samples.size() >= MAX_SAMPLES) {
                if (getApp().isMeasuring()) {
                    finishMeasurement();
                }
                return;
            }

            // Save the sample point and update the remaining seconds
            dataBuilder.append(wave).append(",");
            samples.add(wave);
            // Example: after 1024 samples, 30 - 1024/512 = 28 with integer division.
            countdown.set(30 - samples.size() / 512);
            ecgWave.addData(wave);
        }
    }

    @Override
    public void onECGValues(int featureType, int featureValue) {
        // Each feature code sets one field of the record; codes not listed are ignored.
        switch (featureType) {
            case 65536:
                ecgRecord.setHr(featureValue);
                break;
            case 1048576:
                ecgRecord.setHrv(featureValue);
                break;
            case 4194304:
                ecgRecord.setRr(featureValue);
                break;
            case 262144:
                ecgRecord.setMood(featureValue);
                break;
            case 262145:
                // Both limits at 0 mark that no interval has arrived yet, so the first value seeds
                // both; after that, each value can only widen the range. Example: 800, then 760,
                // then 900 give a minimum of 760 and a maximum of 900.
                if (ecgRecord.getRRIMin() == 0 && ecgRecord.getRRIMax() == 0) {
                    ecgRecord.setRRIMin(featureValue);
                    ecgRecord.setRRIMax(featureValue);
                } else {
                    if (ecgRecord.getRRIMin() > featureValue) {
                        ecgRecord.setRRIMin(featureValue);
                    }
                    if (ecgRecord.getRRIMax() < featureValue) {
                        ecgRecord.setRRIMax(featureValue);
                    }
                }
                break;
        }
    }

    @Override
    public void onFingerDetection(boolean containFing) {
        if (containFing) {// Cancel finger detection timer task when finger is detected
            if (null != timeoutTimer) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
        } else {// When not touching finger, immediately clear the wave and the collected data
            ecgWave.clear();
            samples.clear();
            countdown.set(30);
            dataBuilder.setLength(0);
            sampleCount = 0;
            // The record is reset too, so features gathered before the finger was lost are not
            // kept.
            ecgRecord.reset();

            if (null == timeoutTimer) {// Only one detection task exists
                timeoutTimer = new Timer();
                // The task runs on the Timer's own thread, so it only posts message 3 for the main
                // looper to handle.
                timeoutTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        messageHandler.sendEmptyMessage(3);
                    }
                }, 30000);
            }
        }
        // Updated after the branch, so onDrawWave sees the new contact state only once the
        // clearing above is done.
        fingerDetected.set(containFing);
    }

    @Override
    public void onSignalQuality(int signalQuality) {
        this.signalQuality.set(signalQuality);
    }

    @Override
    public void onDestroyView() {
        // Drops queued draw and timeout messages, and a pending finger-off timeout, so they cannot
        // touch the views after teardown; the device listener is let go too.
        messageHandler.removeCallbacksAndMessages(null);
        if (null != timeoutTimer) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        MonitorDataTransmissionManager.getInstance().setOnEcgResultListener(null);
        super.onDestroyView();
    }

    /**
     * Stops the device and schedules the view swap, then stamps the record with a fixed 30-second
     * duration and the collected text. It saves the record before clearing the measuring flag.
     */
    public final void finishMeasurement() {
        MonitorDataTransmissionManager.getInstance().stopMeasure();
        // ECG measurement completed, process measurement results
        postResultMessages();
        ecgRecord.setTs(System.currentTimeMillis());
        ecgRecord.setDuration(30L);
        ecgRecord.setData(dataBuilder.toString());
        ecgRecord.save();

        // Add new result
        MeasureRepository.getInstance().addMeasure(ecgRecord);

        getApp().setMeasuring(false);
    }

    /**
     * Message 0 stops live drawing and shows the static chart; message 1 follows 100 ms later to
     * load the samples into it and hide the live surface.
     */
    public final void postResultMessages() {
        messageHandler.sendEmptyMessage(0);
        messageHandler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * Bound to the main looper, so code on other threads, such as the Timer task, reaches the
     * views only through it.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// Stop drawing
                    binding.waveSurface.stopDrawing();
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.ecgDrawView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    binding.ecgDrawView.setDataList(samples);
                    binding.waveSurface.setVisibility(View.GONE);
                    binding.ecgBackground.setVisibility(View.GONE);
                    break;
                case 3:
                    if (null != timeoutTimer) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    // Ends the timeout the same way the user's toggle does, so the connection
                    // check and flag update in MeasureFragment apply.
                    toggleMeasurement();
                    showToast("测量超时，结束测量");
                    break;
            }
        }
    };
}
