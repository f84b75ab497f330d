package com.zendatro.infs;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the blood pressure measurement
 * (startMeasure(1)).
 */
public interface OnBpResultListener {
    void onBpResult(int sbp, int dbp, int hr);

    void onBpResultError();

    void onLeakError(int leakCode);
}
