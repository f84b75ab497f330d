package com.zendatro.infs;

/**
 * Delivers one sample per call, so implementations are called once for every sample point.
 */
public interface OnECGRawDataCallback {

    /**
     * 收到ECG原生数据回调
     *
     * @param rawSample 采样点
     */
    void onEcgRawData(int rawSample);
}
