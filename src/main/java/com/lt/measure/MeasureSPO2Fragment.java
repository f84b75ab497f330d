/*
 * Starts the device with id 4, draws each wave point into a PPG wave and keeps the latest pair of
 * values on the current record. waitingForSignal is true from the start until the first wave point
 * arrives. The device listener lives from onViewCreated to onDestroyView. A zero finger value
 * stops everything and shows a toast, while onSpO2End saves the record and adds it to the
 * repository; the view work in both goes through runOnUiThread.
 */
package com.lt.measure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.healthmonitor.R;
import com.zendatro.infs.OnSpO2ResultListener;
import com.lt.widget.wave.PPGDrawWave;
import com.util.bean.SpO2;

import app.databinding.BaseSpo2MeasureBinding;
import app.log.MeasureRepository;

public class MeasureSPO2Fragment extends MeasureFragment implements OnSpO2ResultListener {
    public BaseSpo2MeasureBinding binding;
    /**
     * Bound to the layout as the wave visibility; true from start until the first wave point or a
     * stop.
     */
    public final ObservableBoolean waitingForSignal = new ObservableBoolean(false);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new record is bound each time a view is created, before results can arrive through the
        // listener set next.
        resetMeasureData();
        MonitorDataTransmissionManager.getInstance().setOnSpO2ResultListener(this);
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container, R.layout.fragment_measure_spo2);
        binding.setFragment(this);
        binding.setWaveVisible(waitingForSignal);
        binding.setMeasuring(getApp().getMeasuringState());
        ppgWave = new PPGDrawWave();
        binding.contentBinding.waveView.setDrawWave(ppgWave);
        return binding;
    }

    public PPGDrawWave ppgWave;

    public SpO2 spo2Record;

    @Override
    public void resetMeasureData() {
        spo2Record = new SpO2(getApp().getCurrentUser().getUserId());
        binding.setSpO2(spo2Record);
    }

    @Override
    public void onMeasureStart() {
        super.onMeasureStart();
        waitingForSignal.set(true);// Waiting for signal
        MonitorDataTransmissionManager.getInstance().startMeasure(4);
    }

    @Override
    public void onMeasureStop() {
        super.onMeasureStop();
        MonitorDataTransmissionManager.getInstance().stopMeasure();
        if (waitingForSignal.get()) {
            waitingForSignal.set(false);
        }
        // Clears the drawn wave so the next start begins empty.
        ppgWave.clear();
    }

    @Override
    public void onFingerDetection(int fingerVal) {
        // A value of 0 means no finger: the measurement stops and a toast is posted to the UI
        // thread, as is the stop, which touches the view.
        if (0 == fingerVal) {
            runOnUiThread(this::onMeasureStop);
            // The flag is cleared right away, while the stop and the toast wait for the UI thread.
            getApp().setMeasuring(false);
            runOnUiThread(()-> showFingerDetectionFailed());
        }
    }

    private void showFingerDetectionFailed() {
        showToast(R.string.finger_detection_failed);
    }

    @Override
    public void onSpO2End() {
        // The device has stopped by itself: only the screen is let go to sleep again.
        runOnUiThread(super::onMeasureStop);
        ppgWave.clear();
        getApp().setMeasuring(false);
        // The values are those from the last onSpO2Result call, since each call overwrote the
        // previous pair.
        spo2Record.setTs(System.currentTimeMillis());
        spo2Record.save();
        MeasureRepository.getInstance().addMeasure(spo2Record);
    }

    @Override
    public void onSpO2Result(int spo2Val, int prVal) {
        spo2Record.setOx(spo2Val);
        spo2Record.setHr(prVal);
    }

    @Override
    public void onSpO2Wave(int waveItem) {
        // Points arriving while no measurement runs are dropped; the first accepted point clears
        // waitingForSignal.
        if (getApp().isMeasuring()) {
            ppgWave.addData(waveItem);
            if (waitingForSignal.get()) {
                waitingForSignal.set(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Registered in onViewCreated, so the device no longer reports to a page without a view.
        MonitorDataTransmissionManager.getInstance().setOnSpO2ResultListener(null);
        super.onDestroyView();
    }
}
