/*
 * Holds an ox and an hr reading for one user and timestamp; both setters store the value and
 * notify data-binding listeners on every call, even when the value is unchanged.
 */
package com.util.bean;

import androidx.annotation.NonNull;

public class SpO2 extends MeasureBean {

    private int hr;

    private int ox;

    public SpO2(String userId) {
        super(userId);
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
        notifyPropertyChanged(22);
    }

    public int getOx() {
        return ox;
    }

    public void setOx(int ox) {
        this.ox = ox;
        notifyPropertyChanged(36);
    }

    @NonNull
    @Override
    public String toString() {
        return "SpO2{" +
                "ox=" + ox +
                ", hr=" + hr +
                ", ts=" + getTs() +
                '}';
    }
}
