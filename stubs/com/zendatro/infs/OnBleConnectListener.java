package com.zendatro.infs;

/**
 * Stand-in for the device maker's SDK, which can't be had here: what the SDK tells about Bluetooth
 * and the connection.
 */
public interface OnBleConnectListener {
    /**
     * 100 Bluetooth off, 101 idle, 102 connecting, 103-105 connected; told on every change.
     */
    void onBleState(int state);

    /**
     * Bluetooth is off and should be turned on (after bleCheckOpen).
     */
    void onOpenBLE();

    /**
     * A scan found a new device (getDeviceList grew).
     */
    void onUpdateDialogBleList();

    /**
     * The phone has no Bluetooth.
     */
    void onBLENoSupported();
}
