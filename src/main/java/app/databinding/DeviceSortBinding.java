/*
 * Abstract binding base that only adds a public OnBLEService.DeviceSort field and forwards its
 * constructor arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zendatro.whealthService.OnBLEService;

/**
 * 设备类别数据绑定基类
 */
public abstract class DeviceSortBinding extends ViewDataBinding {

    public OnBLEService.DeviceSort mDeviceSort;

    public DeviceSortBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);

    }

}
