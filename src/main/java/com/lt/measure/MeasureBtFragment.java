/*
 * Starts the device with id 2 and waits for one double result on a listener held from onCreate to
 * onDestroy. Each result is stamped, saved on the current Bt record and added to the repository,
 * and the shared measuring flag is cleared. The next start goes through toggleMeasurement, which
 * creates a fresh record first.
 */
package com.lt.measure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.healthmonitor.R;
import com.zendatro.infs.OnBtResultListener;
import com.util.bean.Bt;

import app.databinding.MeasureBindingBase;
import app.data.measure.MeasureStore;
import app.log.MeasureRepository;

public class MeasureBtFragment extends MeasureFragment implements OnBtResultListener {
    public MeasureBindingBase binding;

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container, R.layout.fragment_measure_bt);
        // Needs the binding set just above, since it binds the new record.
        resetMeasureData();
        // The shared MeasureStore is bound as the layout's data model.
        binding.setDataModel(MeasureStore.getInstance());
        binding.setFragment(this);
        binding.setRunning(getApp().getMeasuringState());
        return binding;
    }

    public Bt bt;

    @Override
    public void resetMeasureData() {
        bt = new Bt(getApp().getCurrentUser().getUserId());
        binding.setRecord(bt);
    }

    @Override
    public void onMeasureStart() {
        super.onMeasureStart();
        MonitorDataTransmissionManager.getInstance().startMeasure(2);
    }

    @Override
    public void onMeasureStop() {
        super.onMeasureStop();
        MonitorDataTransmissionManager.getInstance().stopMeasure();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and kept until onDestroy, so it outlives any single
        // view.
        MonitorDataTransmissionManager.getInstance().setOnBtResultListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Registered in onCreate, so the device no longer reports to a destroyed page.
        MonitorDataTransmissionManager.getInstance().setOnBtResultListener(null);
        super.onDestroy();
    }

    @Override
    public void onBtResult(double temp) {
        // The record stays bound after saving, so the shown value remains until the next reset.
        bt.setTs(System.currentTimeMillis());
        bt.setTemp(temp);
        bt.save();
        getApp().setMeasuring(false);
        // Add new result
        MeasureRepository.getInstance().addMeasure(bt);
    }
}
