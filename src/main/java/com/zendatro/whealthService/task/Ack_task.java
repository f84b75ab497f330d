/*
 * Passes the first two bytes of an acknowledgement payload to clearCmdToSend; shorter payloads are
 * ignored.
 */
package com.zendatro.whealthService.task;

import com.zendatro.whealthService.OnBLEService;

public class Ack_task {
	private OnBLEService mBleService;


	public Ack_task(OnBLEService _ble) {
		this.mBleService = _ble;

	}
	public void deal_ack(byte[] data) {
		if(data.length <2)
			return;
		mBleService.clearCmdToSend(data[0],data[1]);
	}
	
	
}
