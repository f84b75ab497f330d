/*
 * Runs a test-paper reading as a series of numbered steps held in measureState, which the layout
 * binds. Commands from the UI move through handleMeasureCommand, while the device reports back
 * through onTestPaperEvent and onTestPaperException on the listener registered with id 3 in
 * onViewCreated. The paper type comes from the device's ADC mode, and a number picker chooses the
 * calibration code sent to the device. Each reading is stamped and saved on the Bg record that
 * resetMeasureData creates.
 */
package com.lt.measure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableMap;
import androidx.databinding.ViewDataBinding;

import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.constant.TestPaper;
import com.zendatro.healthmonitor.R;
import com.zendatro.infs.OnTestPaperResultListener;
import com.util.bean.Bg;

import app.databinding.MeasureBgBinding;
import app.log.DebugLog;
import app.log.HealthFormatter;
import app.log.MeasureRepository;

public class MeasureBgFragment extends MeasureFragment implements OnTestPaperResultListener {
    public MeasureBgBinding binding;
    /**
     * Replaced in onViewCreated by the type that matches the device; until then the codes below
     * come from this default.
     */
    public String paperType = "Yi_Cheng";
    public String[] paperCodes = TestPaper.Code.values(paperType, 3);
    public final ObservableInt measureState = new ObservableInt(0);
    /**
     * Status texts keyed by step for the layout; only key 4 is ever written, by onTestPaperEvent.
     */
    public final ObservableMap<Integer, String> messages = new ObservableArrayMap<>();
    /**
     * Stays -1 until onViewCreated picks the default code's index; resetMeasureData copies it into
     * every new record.
     */
    public int selectedCodeIndex = -1;


    /**
     * newVal is the picker position and must be a valid index into paperCodes. The same position
     * is stored on the record as its calibration code, and the matching code is sent to the
     * device, so the record and the device agree.
     */
    private void onPaperCodeChanged(NumberPicker numberPicker, int oldVal, int newVal) {
        selectedCodeIndex = newVal;
        bg.setPagerCaliCode(newVal);
        MonitorDataTransmissionManager.getInstance().setTestPaper(3,
                        TestPaper.create(paperType, paperCodes[newVal]));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String defaultCode;
        // Double-ADC modules use the HMD paper with default CHECK3; all others use Yi_Cheng with
        // C20.
        if(MonitorDataTransmissionManager.getInstance().isTestPaperModuleDoubleADC()){
            paperType = "HMD";
            defaultCode = "CHECK3";
        }else {
            paperType = "Yi_Cheng";
            defaultCode = "C20";
        }
        // Recomputed once the type is known, because the field initialiser used the default type.
        paperCodes = TestPaper.Code.values(paperType, 3);
        MonitorDataTransmissionManager.getInstance().setOnTestPaperResultListener(3, this);
        MonitorDataTransmissionManager.getInstance().setTestPaper(3, TestPaper.create(paperType, defaultCode));
        String[] codes = TestPaper.Code.values(paperType, 3);
        // NumberPicker.setValue does not call this listener, so selectedCodeIndex is set directly
        // below instead of through onPaperCodeChanged.
        binding.caliCodePicker.picker.setOnValueChangedListener(this:: onPaperCodeChanged);
        selectedCodeIndex = TestPaper.Code.indexOf(codes, defaultCode);
        binding.caliCodePicker.picker.setValue(selectedCodeIndex);
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container, R.layout.fragment_measure_bg);
        // Must follow inflation, since it binds the new record through binding.
        resetMeasureData();
        binding.setFragment(this);
        binding.setMeasuring(getApp().getMeasuringState());
        binding.setStep(measureState);
        binding.setLabels(messages);
        return binding;
    }

    public Bg bg;
    @Override
    public void resetMeasureData() {
        bg = new Bg(getApp().getCurrentUser().getUserId());
        binding.setBg(bg);
        // Carries the picker's current position, or -1 if no code has been chosen yet.
        bg.setPagerCaliCode(selectedCodeIndex);
        // The meal period comes from the clock at reset time, not at result time.
        bg.setPeriod(HealthFormatter.mealTimeSlot(System.currentTimeMillis()));
    }

    @Override
    public void onMeasureStart() {
        super.onMeasureStart();
        MonitorDataTransmissionManager.getInstance().startMeasure(3);
        getApp().setMeasuring(true);
    }

    @Override
    public void onMeasureStop() {
        super.onMeasureStop();
        MonitorDataTransmissionManager.getInstance().stopMeasure();
        getApp().setMeasuring(false);
    }

    @Override
    public void toggleMeasurement() {}

    /**
     * Command 0 starts a fresh record at step 1. Command 1 goes to step 2 only when more than one
     * code exists, else straight to 3. Command 2 goes to 3, command 3 starts the device, command 4
     * stops it and returns to 0, and command 5 returns to 0 without stopping. With no link, every
     * command resets to step 0 and shows the disconnect toast. Unknown commands change nothing.
     */
    public void handleMeasureCommand(int command) {
        if (!MonitorDataTransmissionManager.getInstance().isConnected()) {
            measureState.set(0);
            showToast(R.string.bluetooth_disconnect);
            return;
        }
        switch (command) {
            case 0:
                resetMeasureData();
                measureState.set(1);
                break;
            case 1:
                if(paperCodes.length > 1){
                    measureState.set(2);
                }else {
                    measureState.set(3);
                }
                break;
            case 2:
                measureState.set(3);
                break;
            case 3:
                onMeasureStart();
                break;
            case 4:
                measureState.set(0);
                onMeasureStop();
                break;
            case 5:
                measureState.set(0);
                break;
        }
    }

    @Override
    public void onTestPaperEvent(int type, Object obj) {
        switch (type) {
            // Type 1 moves to step 4 and sets its label; types 3 and 13 only replace that label.
            case 1:
                measureState.set(4);
                messages.put(4, getString(R.string.paper_in));
                break;
            case 3:
                messages.put(4, getString(R.string.wait_blood));
                break;
            case 13:
                messages.put(4, getString(R.string.blood_collected_msg));
                break;
            // Type 5 carries the reading: the step returns to 0, and the record is stamped,
            // converted if needed, saved and added to the repository.
            case 5:
                measureState.set(0);
                bg.setTs(System.currentTimeMillis());
                // obj must be a Double here, or the cast throws.
                double value = (Double) obj;
                // HMD readings arrive in mg/dL and are stored in mmol/L so both paper types save
                // the same unit.
                if ("HMD".equals(paperType)) {
                    value = HealthFormatter.mgdlToMmol(value);
                }
                bg.setValue(value);
                // The record is not replaced after saving, so a later command 0 is what gives the
                // next reading a fresh one.
                bg.save();
                MeasureRepository.getInstance().addMeasure(bg);
                getApp().setMeasuring(false);
                break;
            default:
                DebugLog.info("onBsEvent", "eventId:" + type + ", obj:" + obj);
                break;
        }
    }

    @Override
    public void onTestPaperException(int exceptionCode) {
        getApp().setMeasuring(false);
        // Code 9 only moves to step 5 and shows no toast. Every other code returns to step 0 and
        // shows one toast, with a default text for codes not listed.
        if (9 == exceptionCode) {
            measureState.set(5);
        } else {
            measureState.set(0);
            switch (exceptionCode) {
                case 16:
                    showToast(getString(R.string.calculated_blood_timeout));
                    break;
                case 0:
                    showToast(R.string.paper_not_in);
                    break;
                case 6:
                    showToast(getString(R.string.paper_out));
                    break;
                default:
                    showToast(getString(R.string.other_error));
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Registered in onViewCreated, so the device no longer reports to a page without a view.
        MonitorDataTransmissionManager.getInstance().setOnTestPaperResultListener(3, null);
        super.onDestroyView();
    }
}
