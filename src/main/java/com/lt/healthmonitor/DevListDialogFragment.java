/*
 * Shows a dialog listing scanned Bluetooth devices and connects to the one the user taps.
 * bindContent creates the adapter, turns auto scanning on and fills the list from the transmission
 * manager. onDestroyView turns auto scanning off. The hosting activity calls refreshDeviceList
 * when the device list changes, which needs the adapter that bindContent creates.
 */
package com.lt.healthmonitor;

import android.bluetooth.BluetoothDevice;

import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.healthmonitor.R;
import com.zendatro.whealthService.OnBLEService;
import com.lt.base.BaseDialogFragment;
import com.lt.widget.LtRecyclerView;

import app.ui.recycler.ItemHolder;
import app.ui.recycler.SimpleBindingAdapter;

// 设备列表对话框
public class DevListDialogFragment extends BaseDialogFragment implements LtRecyclerView.ItemClickListener {
    /**
     * Null until bindContent runs, so refreshDeviceList must not be called before that.
     */
    public SimpleBindingAdapter<OnBLEService.DeviceSort> adapter;

    // 点击列表项，选择要连接的设备
    @Override
    public void onItemClick(ItemHolder itemHolder, int position) {
        OnBLEService.DeviceSort deviceSort = adapter.getItem(position);
        BluetoothDevice device = deviceSort.bleDevice;
        // The dialog is dismissed before the connection starts, so the list closes while the
        // connection is still being set up.
        dismiss();
        MonitorDataTransmissionManager.getInstance().connectToBle(device);
    }

    @Override
    public void bindContent() {
        setDialogTitleRes(R.string.scan_list);

        adapter = new SimpleBindingAdapter<>(getContext(), R.layout.item_ble_dev);
        binding.setVariable(44, adapter);
        // The count is an int passed once, so it does not follow later refreshes of the list.
        binding.setVariable(30, adapter.getCount());
        binding.setVariable(29, this);

        MonitorDataTransmissionManager.getInstance().autoScan(true); // 开始自动扫描
        refreshDeviceList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with autoScan(true) in bindContent so scanning stops when the dialog's view goes
        // away.
        MonitorDataTransmissionManager.getInstance().autoScan(false);
    }

    @Override
    public int getLayoutId() { return R.layout.fragment_dialog_dev_list; }

    @Override
    public int getNegativeText() { return 0; }

    @Override
    public int getNeutralText() { return 0; }

    /**
     * Only the positive button gets a label, the platform cancel text; the other two return 0.
     */
    @Override
    public int getPositiveText() { return android.R.string.cancel; }

    @Override
    public boolean usesDataBinding() { return true; }

    // 更新列表
    public void refreshDeviceList() {
        adapter.setItems(MonitorDataTransmissionManager.getInstance().getDeviceList());
    }
}
