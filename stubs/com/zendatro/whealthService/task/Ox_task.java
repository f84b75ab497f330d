// Stand-in for the device maker's SDK, which can't be had here (see the class comment below).
package com.zendatro.whealthService.task;

import com.zendatro.whealthService.Protocol;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the service's SpO2 measurement. No
 * code here gives the layout of the device's report, so the latest is kept unread and no result
 * goes to the screen.
 */
public class Ox_task {
    /**
     * The 14 data bytes of the report's first packet, then the 17 of its second (Communicate).
     */
    private final byte[] oxygenData = new byte[Protocol.OX_DATA_SIZE];

    public void deal_oxygen(byte[] data, boolean first) {
        System.arraycopy(data, 0, oxygenData, first ? 0 : Protocol.OX_FIRST_DATA_SIZE, data.length);
    }
}
