/*
 * Receives BG measurement callbacks: coded events with an untyped payload, or error codes.
 */
package com.zendatro.infs;

import com.zendatro.utils.KeepNotProguard;

/**
 * 测量BG的返回接口
 */
public interface OnBgResultListener {

    @KeepNotProguard
    void onBgEvent(int event, Object paramsObject);

    @KeepNotProguard
    void onBgException(int errorCode);
}
