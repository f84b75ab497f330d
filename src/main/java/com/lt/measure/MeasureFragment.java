/*
 * Holds the start/stop toggle shared by the measurement pages, which supply their own record reset
 * and device calls, and keeps the screen awake while measuring.
 */
package com.lt.measure;

import android.view.View;

import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.healthmonitor.R;
import com.lt.base.BaseFragment;

import app.log.ToastUtils;

public abstract class MeasureFragment extends BaseFragment {
    public void toggleMeasurement() {
        // At link state values up to 101 the disconnect toast is shown and the flag stays
        // unchanged.
        if (MonitorDataTransmissionManager.getInstance().getBleState() <= 101) {
            ToastUtils.showShortToastRes(getContext(), R.string.bluetooth_disconnect);
            return;
        }
        // Read once before the calls, and the stored flag is then set to the opposite of this
        // value.
        boolean measuring = getApp().isMeasuring();
        if (measuring) {
            onMeasureStop();
        } else {
            // A fresh record is created before each start so no earlier values carry over.
            resetMeasureData();
            onMeasureStart();
        }
        getApp().setMeasuring(!measuring);
    }

    public abstract void resetMeasureData();

    /**
     * Keeps the screen on during a measurement; getView() can be null if the view is gone.
     */
    public void onMeasureStart() {
        View view = getView();
        if (view != null) {
            view.setKeepScreenOn(true);
        }
    }

    public void onMeasureStop() {
        View view = getView();
        if (view != null) {
            view.setKeepScreenOn(false);
        }
    }
}
