// Stand-in for the device maker's SDK, which can't be had here (see the class comment below).
package com.zendatro.whealthService.task;

import android.content.Intent;

import com.zendatro.whealthService.OnBLEService;
import com.zendatro.whealthService.Protocol;
import com.zendatro.whealthService.ProtocolServiceAndUi;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the service's battery query. The
 * device's reply goes to the old screens as it comes.
 */
public class Battery_task {
    private final OnBLEService service;

    public Battery_task(OnBLEService service) {
        this.service = service;
    }

    public void batteryQuery() {
        service.mCommunicate.generatePack(Protocol.CHECK_BATTARY, new byte[] {Protocol.BATTERY_QUERY});
    }

    /**
     * Broadcasts the reply's bytes unchanged; the old screens read the first as 0 level (the
     * second byte), 1 charging, 2 full.
     */
    public void dealBattry(byte[] data) {
        Intent intent = new Intent("BATTERY_ACTION");
        intent.putExtra(ProtocolServiceAndUi.BATTERY_VALUE, data);
        service.sendBroadcast(intent);
    }
}
