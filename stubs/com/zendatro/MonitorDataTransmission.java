package com.zendatro;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the SDK's service, of which the app
 * uses only the listener that MonitorDataTransmissionManager.bind reports to.
 */
public final class MonitorDataTransmission {

    public interface OnServiceBindListener {
        void onServiceBind();

        void onServiceUnbind();

        /**
         * An error thrown inside the SDK.
         */
        void onSDKThrowable(Throwable throwable);
    }
}
