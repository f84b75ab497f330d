package com.zendatro.infs;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the test paper (glucose)
 * measurement (startMeasure(3)).
 */
public interface OnTestPaperResultListener {
    /**
     * The type of obj depends on type (5, the result, gives a Double).
     */
    void onTestPaperEvent(int type, Object obj);

    void onTestPaperException(int exceptionCode);
}
