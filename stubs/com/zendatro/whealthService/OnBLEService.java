package com.zendatro.whealthService;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the device maker's SDK, which can't be had here: its Bluetooth service, of which the
 * app uses only DeviceSort, one device found by a scan.
 */
public class OnBLEService {

    public static class DeviceSort {
        public BluetoothDevice bleDevice;
        /**
         * The signal strength of the device's latest scan result.
         */
        public int rssi;
    }
}
