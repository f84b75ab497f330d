package com.zendatro.infs;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the device's battery reports.
 */
public interface OnBatteryListener {
    void onBatteryCharging();

    void onBatteryFull();

    /**
     * The battery level in percent.
     */
    void onBatteryQuery(int value);
}
