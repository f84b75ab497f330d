/*
 * Fills one row for a found Bluetooth device: the device name, its address and an "Rssi=" label
 * built from the signal value of a DeviceSort entry. The entry's fields are plain rather than
 * observable, so no slots are registered and changing them in place shows nothing. Only calling
 * setDeviceSort again sets bit 0x1 and schedules a rebind.
 */
package app.databinding;

import android.bluetooth.BluetoothDevice;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendatro.whealthService.OnBLEService;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class DeviceSortBindingImpl extends app.databinding.DeviceSortBinding {

    public final LinearLayout container;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView rssiText;
    /**
     * Bit 0x1 is a new deviceSort and 0x2 a full refresh; every view update tests both through
     * mask 0x3.
     */
    public long mDirtyFlags = -1L;

    public DeviceSortBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    public void setDeviceSort(com.zendatro.whealthService.OnBLEService.DeviceSort deviceSort) {
        this.mDeviceSort = deviceSort;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Index 0 is the row container, 1 the name, 2 the address and 3 the signal text; zero
     * observable slots are reserved because nothing here is observed.
     */
    public DeviceSortBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.addressText = (android.widget.TextView) bindings[2];
        this.addressText.setTag(null);
        this.rssiText = (android.widget.TextView) bindings[3];
        this.rssiText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceSortRssiRssi = null;
        int deviceSortRssi = 0;
        BluetoothDevice deviceSortBleDevice = null;
        OnBLEService.DeviceSort deviceSort = mDeviceSort;
        java.lang.String deviceSortBleDeviceGetName = null;
        java.lang.String deviceSortBleDeviceGetAddress = null;

        // Example: rssi -67 gives the label "Rssi=-67". With a null entry rssi stays 0 and the
        // device stays null, so name and address are passed as null and the label reads "Rssi=0".
        if ((dirtyFlags & 0x3L) != 0) {
            if (deviceSort != null) {
                // read deviceSort.rssi
                deviceSortRssi = deviceSort.rssi;
                // read deviceSort.bleDevice
                deviceSortBleDevice = deviceSort.bleDevice;
            }


                    // read ("Rssi=") + (deviceSort.rssi)
                    deviceSortRssiRssi = ("Rssi=") + (deviceSortRssi);

            // getName can return null, and that null is passed to the view as it is.
            if(deviceSortBleDevice != null) {
                // read deviceSort.bleDevice.name
                deviceSortBleDeviceGetName = deviceSortBleDevice.getName();
                // read deviceSort.bleDevice.address
                deviceSortBleDeviceGetAddress = deviceSortBleDevice.getAddress();
            }
        }
        // All three texts are set together whenever the entry changes or a full refresh runs.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, deviceSortBleDeviceGetName);
            TextViewBindingAdapter.setText(this.addressText, deviceSortBleDeviceGetAddress);
            TextViewBindingAdapter.setText(this.rssiText, deviceSortRssiRssi);
        }
    }
    /**
     * Always false, since there are no observable slots that could report a change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Accepts only variable id 28, the device entry.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (28 == variableId) {
            setDeviceSort((com.zendatro.whealthService.OnBLEService.DeviceSort) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null tables: no included layouts and no id-only views, so mapBindings finds the four tagged
     * views.
     */
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
