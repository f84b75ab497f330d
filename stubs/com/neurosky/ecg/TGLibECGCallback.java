// Stand-in for the NeuroSky ECG library, which can't be had here (see the comment below).
package com.neurosky.ecg;

/**
 * Stand-in for the NeuroSky ECG library, which can't be had here: the callback through which it
 * reports what it finds in the raw ECG stream, one message id and its value per call.
 */
public interface TGLibECGCallback {
    void dataReceived(int msgid, Object data);
}
