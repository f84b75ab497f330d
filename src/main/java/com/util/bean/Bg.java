/*
 * Holds one reading with a period code, a pagerCaliCode and a double value, on top of the user id
 * and timestamp inherited from MeasureBean; each setter stores only a changed value and then tells
 * data-binding listeners.
 */
package com.util.bean;

import androidx.annotation.NonNull;

public class Bg extends MeasureBean {

    /**
     * Period codes come in pairs: each BF constant is a multiple of ten and its AF counterpart is
     * one more, so breakfast is 10 and 11, lunch 20 and 21, dinner 30 and 31.
     */
    public static final int PERIOD_BF_BREAKFAST = 10;

    public static final int PERIOD_BF_LUNCH = 20;

    public static final int PERIOD_BF_DINNER = 30;

    public static final int PERIOD_AF_BREAKFAST = 11;

    public static final int PERIOD_AF_LUNCH = 21;

    public static final int PERIOD_AF_DINNER = 31;

    private int period;

    private int pagerCaliCode;

    private double value;

    public Bg(String userId) {
        super(userId);
    }

    public int getPagerCaliCode() {
        return pagerCaliCode;
    }

    public void setPagerCaliCode(int pagerCaliCode) {
        // A changed code fires notifyChange, the whole-object event, rather than a single field id
        // as the other setters do.
        if (this.pagerCaliCode != pagerCaliCode) {
            this.pagerCaliCode = pagerCaliCode;
            notifyChange();
        }
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        if (this.period != period) {
            this.period = period;
            notifyPropertyChanged(40);
        }
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        if (this.value != value) {
            this.value = value;
            notifyPropertyChanged(63);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "Bg{" +
                "ts=" + getTs() +
                ", period=" + period +
                ", pagerCaliCode=" + pagerCaliCode +
                ", value=" + value +
                '}';
    }
}
