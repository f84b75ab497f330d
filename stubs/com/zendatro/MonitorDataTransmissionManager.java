// Stand-in for the device maker's SDK, which can't be had here (see the class comment below).
package com.zendatro;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.zendatro.constant.IUserProfile;
import com.zendatro.constant.TestPaper;
import com.zendatro.infs.OnBatteryListener;
import com.zendatro.infs.OnBleConnectListener;
import com.zendatro.infs.OnBpResultListener;
import com.zendatro.infs.OnBtResultListener;
import com.zendatro.infs.OnDeviceInfoListener;
import com.zendatro.infs.OnDeviceVersionListener;
import com.zendatro.infs.OnEcgResultListener;
import com.zendatro.infs.OnSpO2ResultListener;
import com.zendatro.infs.OnTestPaperResultListener;
import com.zendatro.whealthService.OnBLEService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the app's one door to the Bluetooth
 * health monitor. It keeps the state the app reads (Bluetooth on or off from the platform adapter,
 * the platform's LE scan and the devices it found, the connection, the measurement running) and
 * stores the listeners the app registers. It links to no device, so no reading, battery level,
 * version or module report ever comes from it: the test-paper module flags stay false.
 */
public class MonitorDataTransmissionManager {
    private static final MonitorDataTransmissionManager instance = new MonitorDataTransmissionManager();
    private static boolean debug;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scanWindowEnd = this::connectStrongest;
    private final List<OnBLEService.DeviceSort> deviceList = new ArrayList<>();
    private final SparseArray<TestPaper> testPapers = new SparseArray<>();
    private final SparseArray<OnTestPaperResultListener> testPaperResultListeners = new SparseArray<>();
    private Context context;
    private MonitorDataTransmission.OnServiceBindListener serviceBindListener;
    private OnBleConnectListener bleConnectListener;
    private OnBatteryListener batteryListener;
    private OnDeviceInfoListener deviceInfoListener;
    private OnDeviceVersionListener deviceVersionListener;
    private OnBpResultListener bpResultListener;
    private OnBtResultListener btResultListener;
    private OnSpO2ResultListener spO2ResultListener;
    private OnEcgResultListener ecgResultListener;
    private IUserProfile userProfile;
    /**
     * 100 Bluetooth off, 101 idle, 102 connecting, 103-105 connected.
     */
    private int bleState = 100;
    /**
     * The type given to startMeasure, 0 when no measurement runs.
     */
    private int measureType;
    private boolean scanning, testPaperModuleExist, testPaperModuleDoubleADC;

    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                setBleState(101);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                // The scan, the link and the measurement end with Bluetooth.
                setScan(false, false);
                measureType = 0;
                setBleState(100);
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            for (OnBLEService.DeviceSort deviceSort : deviceList) {
                if (deviceSort.bleDevice.equals(result.getDevice())) {
                    deviceSort.rssi = result.getRssi();
                    return;
                }
            }
            OnBLEService.DeviceSort deviceSort = new OnBLEService.DeviceSort();
            deviceSort.bleDevice = result.getDevice();
            deviceSort.rssi = result.getRssi();
            deviceList.add(deviceSort);
            bleConnectListener.onUpdateDialogBleList();
        }
    };

    public static MonitorDataTransmissionManager getInstance() {
        return instance;
    }

    /**
     * Logs the state changes when true.
     */
    public static void isDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Starts following the Bluetooth adapter (state 100 or 101) and reports onServiceBind.
     */
    public void bind(String name, Context context, MonitorDataTransmission.OnServiceBindListener listener) {
        this.context = context.getApplicationContext();
        serviceBindListener = listener;
        this.context.registerReceiver(bluetoothStateReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        bleState = isBluetoothOn() ? 101 : 100;
        listener.onServiceBind();
    }

    /**
     * Ends the scan, the link and the measurement, stops following the adapter and reports
     * onServiceUnbind.
     */
    public void unBind() {
        setScan(false, false);
        measureType = 0;
        context.unregisterReceiver(bluetoothStateReceiver);
        serviceBindListener.onServiceUnbind();
    }

    public void setOnBleConnectListener(OnBleConnectListener listener) {
        bleConnectListener = listener;
    }

    public void setOnBatteryListener(OnBatteryListener listener) {
        batteryListener = listener;
    }

    public void setOnDevIdAndKeyListener(OnDeviceInfoListener listener) {
        deviceInfoListener = listener;
    }

    public void setOnDeviceVersionListener(OnDeviceVersionListener listener) {
        deviceVersionListener = listener;
    }

    public int getBleState() {
        return bleState;
    }

    /**
     * Reports onBLENoSupported when the phone has no Bluetooth, onOpenBLE when it is off.
     */
    public void bleCheckOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            bleConnectListener.onBLENoSupported();
        } else if (!adapter.isEnabled()) {
            bleConnectListener.onOpenBLE();
        }
    }

    /**
     * Starts or stops a scan that, each 3 s, connects to the strongest device found so far, and
     * goes on scanning while none is found.
     */
    public void scan(boolean start) {
        setScan(start, true);
    }

    /**
     * Starts or stops a scan that only gathers the devices for the user to pick from.
     */
    public void autoScan(boolean start) {
        setScan(start, false);
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * The devices the latest scan found, each once with its latest signal strength.
     */
    public List<OnBLEService.DeviceSort> getDeviceList() {
        return deviceList;
    }

    /**
     * Ends the scan and reports 102 then 103.
     */
    public void connectToBle(BluetoothDevice device) {
        setScan(false, false);
        setBleState(102);
        setBleState(103);
    }

    /**
     * Ends the link and the measurement and reports 101.
     */
    public void disConnectBle() {
        measureType = 0;
        setBleState(101);
    }

    public boolean isConnected() {
        return bleState >= 103;
    }

    public boolean isMeasuring() {
        return measureType != 0;
    }

    /**
     * @param type 1 blood pressure, 2 temperature, 3 glucose, 4 SpO2, 5 ECG
     */
    public void startMeasure(int type) {
        measureType = type;
    }

    public void stopMeasure() {
        measureType = 0;
    }

    public void setOnBpResultListener(OnBpResultListener listener) {
        bpResultListener = listener;
    }

    public void setOnBtResultListener(OnBtResultListener listener) {
        btResultListener = listener;
    }

    public void setOnSpO2ResultListener(OnSpO2ResultListener listener) {
        spO2ResultListener = listener;
    }

    public void setOnEcgResultListener(OnEcgResultListener listener) {
        ecgResultListener = listener;
    }

    public void setUserProfile(IUserProfile profile) {
        userProfile = profile;
    }

    public boolean isTestPaperModuleExist() {
        return testPaperModuleExist;
    }

    public boolean isTestPaperModuleDoubleADC() {
        return testPaperModuleDoubleADC;
    }

    public void setTestPaper(int module, TestPaper testPaper) {
        testPapers.put(module, testPaper);
    }

    public void setOnTestPaperResultListener(int module, OnTestPaperResultListener listener) {
        testPaperResultListeners.put(module, listener);
    }

    private static boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private void setBleState(int state) {
        if (state == bleState)
            return;
        bleState = state;
        if (debug)
            Log.d("MonitorDataTransmission", "bleState " + state);
        bleConnectListener.onBleState(state);
    }

    /**
     * Stops the running scan, then starts a new one (clearing the device list) if start and
     * Bluetooth is on; connectStrongest makes it a scan-and-connect.
     */
    private void setScan(boolean start, boolean connectStrongest) {
        handler.removeCallbacks(scanWindowEnd);
        // The scanner is null while Bluetooth is off.
        BluetoothLeScanner scanner = isBluetoothOn()
                ? BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner() : null;
        if (scanning && scanner != null)
            scanner.stopScan(scanCallback);
        scanning = start && scanner != null;
        if (!scanning)
            return;
        deviceList.clear();
        if (connectStrongest)
            handler.postDelayed(scanWindowEnd, 3000);
        scanner.startScan(scanCallback);
    }

    private void connectStrongest() {
        if (deviceList.isEmpty()) {
            handler.postDelayed(scanWindowEnd, 3000);
            return;
        }
        connectToBle(Collections.max(deviceList, (a, b) -> a.rssi - b.rssi).bleDevice);
    }
}
