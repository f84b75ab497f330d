// Stand-in for the device maker's SDK, which can't be had here (see the class comment below).
package com.zendatro.whealthService.task;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zendatro.whealthService.OnBLEService;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the service's Bluetooth link. It
 * scans with the platform's LE scanner and, while auto-scan is on, hands each result to the
 * auto-scan handler. It reaches no device: as MonitorDataTransmissionManager.connectToBle does, a
 * connect reports connecting then connected, by the broadcast the old screens read.
 */
public class Ble_task {
    /**
     * BLE_STATUS codes, as the old MainActivity's STATE_* constants read them.
     */
    private static final int STATE_CONNECTING = 3, STATE_DISCONNECTED = 4, STATE_CONNECTED = 6;

    private final OnBLEService service;
    private Handler autoScanHandler;
    private boolean autoScan, scanning;
    private int state = STATE_DISCONNECTED;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (!autoScan)
                return;
            Message msg = new Message();
            msg.what = 7;
            Bundle b = new Bundle();
            b.putParcelable(BluetoothDevice.EXTRA_DEVICE, result.getDevice());
            b.putInt("RSSI", result.getRssi());
            msg.setData(b);
            service.send_data_to_app(autoScanHandler, msg);
        }
    };

    public Ble_task(OnBLEService service) {
        this.service = service;
    }

    /**
     * False when the phone has no Bluetooth.
     */
    public boolean ble_initialize() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public void setAutoScan(boolean autoScan) {
        this.autoScan = autoScan;
    }

    public void setAutoScanHandler(Handler handler) {
        autoScanHandler = handler;
    }

    /**
     * Stops the running scan, then starts a new one if start and Bluetooth is on.
     */
    public void ble_scan(boolean start) {
        // The scanner is null while Bluetooth is off.
        BluetoothLeScanner scanner = isBluetoothOn()
                ? BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner() : null;
        if (scanning && scanner != null)
            scanner.stopScan(scanCallback);
        scanning = start && scanner != null;
        if (scanning)
            scanner.startScan(scanCallback);
    }

    /**
     * Ends the scan and reports connecting then connected; false, reporting nothing, when
     * Bluetooth is off or address is no Bluetooth address.
     */
    public boolean ble_connect(String address) {
        if (!isBluetoothOn() || !BluetoothAdapter.checkBluetoothAddress(address))
            return false;
        ble_scan(false);
        setState(STATE_CONNECTING);
        setState(STATE_CONNECTED);
        return true;
    }

    /**
     * Ends the link and reports disconnected.
     */
    public void ble_disconnect() {
        setState(STATE_DISCONNECTED);
    }

    private static boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private void setState(int state) {
        if (state == this.state)
            return;
        this.state = state;
        service.sendBroadcast(new Intent("BLE_STATUS_BROADCAST").putExtra("BLE_STATUS", state));
    }
}
