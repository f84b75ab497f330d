// Stand-in for the device maker's SDK, which can't be had here (see the class comment below).
package com.zendatro.whealthService.task;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the service's blood pressure
 * measurement. No code here gives the layout of the device's reply, so the latest is kept unread
 * and no result goes to the screen.
 */
public class Bp_task {
    private byte[] bpData;

    public void deal_bp_data(byte[] data) {
        bpData = data;
    }
}
