package com.zendatro.constant;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the device's id and key, read
 * after connecting; the app only receives it and reads nothing from it.
 */
public class DeviceInfo {
}
