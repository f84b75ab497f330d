package com.zendatro.infs;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the ECG measurement
 * (startMeasure(5)), 512 samples a second.
 */
public interface OnEcgResultListener {
    /**
     * One wave sample, an Integer.
     */
    void onDrawWave(Object obj);

    /**
     * @param featureType 0x10000 HR, 0x100000 HRV, 0x400000 RR, 0x40000 mood, 0x40001 RR interval
     */
    void onECGValues(int featureType, int featureValue);

    void onFingerDetection(boolean containFing);

    void onSignalQuality(int signalQuality);
}
