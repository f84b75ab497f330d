package com.zendatro.infs;

import com.zendatro.constant.DeviceInfo;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the device's id and key, read after
 * connecting.
 */
public interface OnDeviceInfoListener {
    void onDeviceInfo(DeviceInfo deviceInfo);

    void onReadDeviceInfoFailed();
}
