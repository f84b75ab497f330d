package com.zendatro.infs;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the SpO2 measurement
 * (startMeasure(4)).
 */
public interface OnSpO2ResultListener {
    /**
     * 0 means no finger.
     */
    void onFingerDetection(int fingerVal);

    void onSpO2End();

    void onSpO2Result(int spo2Val, int prVal);

    void onSpO2Wave(int waveItem);
}
