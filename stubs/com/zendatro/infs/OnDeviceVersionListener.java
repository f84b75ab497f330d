package com.zendatro.infs;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the device's version reports.
 */
public interface OnDeviceVersionListener {
    /**
     * @param which 1 or 2, the first or the second version the device reports
     */
    void onDeviceVersion(int which, String version);
}
