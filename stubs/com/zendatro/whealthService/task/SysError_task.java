// Stand-in for the device maker's SDK, which can't be had here (see the class comment below).
package com.zendatro.whealthService.task;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the service's handling of the
 * device's system-error reports. No code here says what their bytes mean, so the latest is kept.
 */
public class SysError_task {
    private byte[] sysError;

    public void dealSysError(byte[] data) {
        sysError = data;
    }
}
