// Stand-in for the device maker's SDK, which can't be had here (see the class comment below).
package com.zendatro.whealthService;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zendatro.whealthService.task.Ack_task;
import com.zendatro.whealthService.task.BT_task;
import com.zendatro.whealthService.task.Battery_task;
import com.zendatro.whealthService.task.Ble_task;
import com.zendatro.whealthService.task.Bp_task;
import com.zendatro.whealthService.task.Bs_task;
import com.zendatro.whealthService.task.Ecg_task;
import com.zendatro.whealthService.task.Ox_task;
import com.zendatro.whealthService.task.SysError_task;

/**
 * Stand-in for the device maker's SDK, which can't be had here: its Bluetooth service. The current
 * app uses only DeviceSort, one device found by a scan; the old version binds to the service and
 * drives the device through its tasks. It links to no device: the frames the tasks build are only
 * kept (cmdToSend), and no frame, so no reading, ever comes back.
 */
public class OnBLEService extends Service {

    public static class DeviceSort {
        public BluetoothDevice bleDevice;
        /**
         * The signal strength of the device's latest scan result.
         */
        public int rssi;
    }

    public class LocalBinder extends Binder {
        public OnBLEService getService() {
            return OnBLEService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    public Ble_task mBle_task;
    public Ecg_task mEcg_task;
    public Battery_task mBattery_task;
    public SysError_task mSysError_task;
    public Bp_task mBp_task;
    public Ox_task mOx_task;
    public Bs_task mBs_task;
    public BT_task mBt_task;
    public Ack_task mAck_task;
    public Communicate mCommunicate;
    /**
     * The latest frame given to cmdToSend and not yet acknowledged, null when none.
     */
    private volatile byte[] cmdToSend;
    /**
     * Kept for the blood pressure and SpO2 results, which only a device gives.
     */
    private Handler bpHandler, oxHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mCommunicate = new Communicate(this);
        mBle_task = new Ble_task(this);
        mEcg_task = new Ecg_task(this);
        mBattery_task = new Battery_task(this);
        mSysError_task = new SysError_task();
        mBp_task = new Bp_task();
        mOx_task = new Ox_task();
        mBs_task = new Bs_task(this);
        mBt_task = new BT_task(this);
        mAck_task = new Ack_task(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        mBle_task.ble_scan(false);
        super.onDestroy();
    }

    public void setBpHandler(Handler handler) {
        bpHandler = handler;
    }

    public void setBtHandler(Handler handler) {
        mBt_task.setBtHandler(handler);
    }

    public void setOxHandler(Handler handler) {
        oxHandler = handler;
    }

    public void setBsHandler(Handler handler) {
        mBs_task.setBsHandler(handler);
    }

    /**
     * While on, each scan result goes to the auto-scan handler.
     */
    public void setAutoScan(boolean autoScan) {
        mBle_task.setAutoScan(autoScan);
    }

    public void setAutoScanHandler(Handler handler) {
        mBle_task.setAutoScanHandler(handler);
    }

    /**
     * Keeps the frame (Communicate.generatePack) until the device acknowledges it: there is no
     * device to write it to.
     */
    public void cmdToSend(byte[] pack) {
        cmdToSend = pack;
    }

    /**
     * Drops the kept frame when the acknowledgement (Ack_task) names its type and command.
     */
    public void clearCmdToSend(byte type, byte cmd) {
        byte[] pack = cmdToSend;
        if (pack != null && pack[Protocol.OFFSET_MSG_TYPE] == type && pack[Protocol.OFFSET_DATA] == cmd)
            cmdToSend = null;
    }

    /**
     * The row of table BsValueAll (BsVal.db) for a strip resistance, for Bs_task, where 300 means no
     * match. The maker's mapping from resistance to row can't be had here, so nothing matches.
     */
    public static int getBsValue(double resistance) {
        return 300;
    }

    /**
     * Hands the message to the screen's handler, if one is set.
     */
    public void send_data_to_app(Handler handler, Message msg) {
        if (handler != null)
            handler.sendMessage(msg);
    }
}
