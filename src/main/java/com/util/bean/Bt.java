/*
 * Holds a single temp reading per user and timestamp; setTemp notifies data-binding listeners only
 * when the stored double changes, using an exact != comparison.
 */
package com.util.bean;

import androidx.annotation.NonNull;

public class Bt extends MeasureBean {

    private double temp;

    public Bt(String userId) {
        super(userId);
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        if (this.temp != temp) {
            this.temp = temp;
            notifyPropertyChanged(59);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "Bt{" +
                "temp=" + temp +
                ", ts=" + getTs() +
                '}';
    }
}
