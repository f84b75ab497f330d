/*
 * Measures through the device started with id 1 and receives results on a listener held from
 * onCreate to onDestroy. A result fills the current Bp record with three values, saves it and adds
 * it to the repository. An error shows a toast and starts a new record, and a leak code opens a
 * dialog on the main thread. Starting and stopping go through toggleMeasurement in
 * MeasureFragment.
 */
package com.lt.measure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.healthmonitor.R;
import com.zendatro.infs.OnBpResultListener;
import com.util.bean.Bp;

import app.databinding.BaseMeasureBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.log.MeasureRepository;
import app.log.ResultObserver;

public class MeasureBpFragment extends MeasureFragment implements OnBpResultListener {
    public BaseMeasureBinding binding;

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // resetMeasureData runs last because it binds the new record through binding, which must
        // exist by then.
        binding = inflateBinding(inflater, container, R.layout.fragment_measure_bp);
        binding.setFragment(this);
        binding.setMeasuring(getApp().getMeasuringState());
        resetMeasureData();
        return binding;
    }

    public Bp bp;

    @Override
    public void resetMeasureData() {
        bp = new Bp(getApp().getCurrentUser().getUserId());
        binding.setBp(bp);
    }

    @Override
    public void onMeasureStart() {
        super.onMeasureStart();
        MonitorDataTransmissionManager.getInstance().startMeasure(1);
    }

    @Override
    public void onMeasureStop() {
        super.onMeasureStop();
        MonitorDataTransmissionManager.getInstance().stopMeasure();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate, so it stays in place for the fragment's whole life
        // rather than only while a view exists.
        MonitorDataTransmissionManager.getInstance().setOnBpResultListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Registered in onCreate, so the device no longer reports to a destroyed page.
        MonitorDataTransmissionManager.getInstance().setOnBpResultListener(null);
        super.onDestroy();
    }

    @Override
    public void onBpResult(int sbp, int dbp, int hr) {
        // Clears the shared measuring flag that the layout and toggleMeasurement read, then stamps
        // and saves the reading.
        getApp().setMeasuring(false);
        bp.setTs(System.currentTimeMillis());
        bp.setSbp(sbp);
        bp.setDbp(dbp);
        bp.setHr(hr);
        bp.save();
        MeasureRepository.getInstance().addMeasure(bp);
    }

    @Override
    public void onBpResultError() {
        showToast(R.string.bp_result_error);
        // A new empty record replaces the one in progress, so partial values are neither kept nor
        // saved.
        resetMeasureData();
    }

    @Override
    public void onLeakError(int leakCode) {
        getApp().setMeasuring(false);

        // The leak code is moved onto the main thread with RxJava, since the dialog must be built
        // there.
        Observable.just(leakCode).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<Integer>(){
            @Override
            public void onNext(Integer code) {
                int tip;
                switch (code){
                    case 0:
                        tip = R.string.leak_and_check;
                        break;
                    case 1:
                        tip = R.string.measurement_void;
                        break;
                    default:
                        // Any other code leaves tip at 0, which skips the dialog.
                        tip = 0;
                }
                // getContext() can be null once the fragment is detached, and the dialog needs it.
                if(tip == 0 || getContext() == null){ return; } new MaterialAlertDialogBuilder(getContext())
                    .setMessage(tip)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
            }
        });

    }
}
