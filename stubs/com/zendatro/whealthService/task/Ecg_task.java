// Stand-in for the device maker's SDK, which can't be had here (see the class comment below).
package com.zendatro.whealthService.task;

import android.content.Intent;

import com.neurosky.ecg.TGLibECGCallback;
import com.zendatro.whealthService.OnBLEService;
import com.zendatro.whealthService.Protocol;
import com.zendatro.whealthService.ProtocolServiceAndUi;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the service's ECG test. Query,
 * start and stop go out as protocol frames. The NeuroSky library that turned the raw ECG stream
 * into the callback's messages can't be had either, so the stream is only kept and the callback is
 * never called: no ECG result comes from here.
 */
public class Ecg_task {
    /**
     * The test's progress: 0 none, 1 started, 2 once the stream comes (Communicate), then up to 6
     * as the library's results come (ECGActivity).
     */
    public int ecgStep;
    private final OnBLEService service;
    private TGLibECGCallback callback;
    /**
     * True while an ECG screen is bound; only then does the stream reach dealEcgVal.
     */
    private boolean bound;
    /**
     * The raw ECG stream since ecgInit.
     */
    private final ByteArrayOutputStream stream = new ByteArrayOutputStream();

    public Ecg_task(OnBLEService service) {
        this.service = service;
    }

    public void setCallback(TGLibECGCallback callback) {
        this.callback = callback;
    }

    public void ecgBindInit() {
        bound = true;
    }

    public void ecgUnBindInit() {
        bound = false;
    }

    public boolean queryEcgTestEnable() {
        return bound;
    }

    /**
     * Starts a test's state afresh: step 0, no stream kept.
     */
    public void ecgInit() {
        ecgStep = 0;
        stream.reset();
    }

    /**
     * Asks the device whether it has the ECG module (answered in deal_Ecg).
     */
    public void ecgQuery() {
        service.mCommunicate.generatePack(Protocol.ELECTROCARDIOGRAM, new byte[] {Protocol.ECG_QUERY});
    }

    /**
     * Asks the device to stream; step 1 lets the stream through to dealEcgVal.
     */
    public void ecgStart() {
        ecgStep = 1;
        service.mCommunicate.generatePack(Protocol.ELECTROCARDIOGRAM, new byte[] {Protocol.ECG_START});
    }

    /**
     * Asks the device to stop; step 0 lets no more stream through.
     */
    public void ecgStop() {
        ecgStep = 0;
        service.mCommunicate.generatePack(Protocol.ELECTROCARDIOGRAM, new byte[] {Protocol.ECG_STOP});
    }

    /**
     * The device's ECG reply. The reply to the query (first byte ECG_QUERY, then the answer, as
     * Bs_task.deal_bs reads the glucose module's) is broadcast as the old MainActivity reads it.
     */
    public void deal_Ecg(byte[] data) {
        if (data.length < 2 || data[0] != Protocol.ECG_QUERY)
            return;
        Intent intent = new Intent("ECG_MOUDEL_QUERY_ACTION");
        intent.putExtra(ProtocolServiceAndUi.QUERY_ECG_MODULE_EXIST, data[1]);
        service.sendBroadcast(intent);
    }

    /**
     * Keeps one piece of the raw ECG stream.
     */
    public void dealEcgVal(byte[] data) {
        stream.write(data, 0, data.length);
    }
}
