package com.zendatro.constant;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the user the ECG analysis is made
 * for (MonitorDataTransmissionManager.setUserProfile).
 */
public interface IUserProfile {
    String getUsername();

    int getWeight();

    int getGender();

    int getHeight();
}
