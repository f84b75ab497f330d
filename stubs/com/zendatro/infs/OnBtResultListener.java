package com.zendatro.infs;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the body temperature measurement
 * (startMeasure(2)).
 */
public interface OnBtResultListener {
    void onBtResult(double temp);
}
