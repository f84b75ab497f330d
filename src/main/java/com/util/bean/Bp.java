/*
 * Holds a reading of three integers, sbp, dbp and hr, for one user and timestamp; each setter
 * stores the value and sends the matching field id to data-binding listeners.
 */
package com.util.bean;

import androidx.annotation.NonNull;

public class Bp extends MeasureBean {

    private int dbp;

    private int hr;

    private int sbp;

    public Bp(String userId) {
        super(userId);
    }

    public int getDbp() {
        return dbp;
    }

    public void setDbp(int dbp) {
        if (this.dbp != dbp) {
            this.dbp = dbp;
            notifyPropertyChanged(13);
        }
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        if (this.hr != hr) {
            this.hr = hr;
            notifyPropertyChanged(22);
        }
    }

    public int getSbp() {
        return sbp;
    }

    /**
     * This setter notifies on every call, even when the value stays the same, while dbp and hr
     * notify only on a change.
     */
    public void setSbp(int sbp) {
        this.sbp = sbp;
        notifyPropertyChanged(46);
    }

    @NonNull
    @Override
    public String toString() {
        return "Bp{" +
                "sbp=" + sbp +
                ", dbp=" + dbp +
                ", hr=" + hr +
                ", ts=" + getTs() +
                '}';
    }
}
