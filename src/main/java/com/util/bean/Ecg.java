/*
 * Holds one ECG record, made of several integer measures, a duration and the waveform as text,
 * plus the inherited user id and timestamp. Each setter fires its own field event, and only on a
 * real change. reset clears every measure in one pass with a single whole-object event, and copy
 * builds a separate record by feeding the getters into a new instance's setters.
 */
package com.util.bean;

import androidx.annotation.NonNull;

public class Ecg extends MeasureBean {

    /**
     * 最大RRI
     */
    private int rriMax;

    /**
     * 最小RRI
     */
    private int rriMin;

    /**
     * 心率
     */
    private int hr;
    /**
     * 心率变异性
     */
    private int hrv;
    /**
     * 情绪指数
     */
    private int mood;

    /**
     * 持续时间
     */
    private long duration;

    /**
     * 呼吸率
     */
    private int rr;
    // ECG波形数据
    private String data = "";

    public Ecg(String userId) {
        super(userId);
    }

    /**
     * Builds a new record with the same user id, timestamp and measures; selection state, the
     * listener and registered callbacks are not carried over, so the copy's setters reach no
     * observers during the copy. The waveform string is shared by reference, which Java's
     * immutable String makes harmless.
     */
    @NonNull
    public Ecg copy() {
        Ecg ecg = new Ecg(getUserId());
        ecg.setTs(getTs());
        ecg.setRRIMin(getRRIMin());
        ecg.setRRIMax(getRRIMax());
        ecg.setData(getData());
        ecg.setDuration(getDuration());
        ecg.setHr(getHr());
        ecg.setHrv(getHrv());
        ecg.setMood(getMood());
        ecg.setRr(getRr());
        return ecg;
    }

    /**
     * 重置数据
     */
    public void reset() {
        // Fields are written directly, so no per-field events fire; the single notifyChange at the
        // end tells listeners that everything changed. The user id and timestamp keep their
        // values.
        rr = 0;
        mood = 0;
        hrv = 0;
        hr = 0;
        rriMin = 0;
        rriMax = 0;
        duration = 0;
        data = "";
        notifyChange();
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        // Uses equals rather than != because this is a string; data starts as an empty string, so
        // the first comparison has a receiver.
        if (!this.data.equals(data)) {
            this.data = data;
            notifyPropertyChanged(11);
        }
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        if (this.duration != duration) {
            this.duration = duration;
            notifyPropertyChanged(14);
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

    public int getHrv() {
        return hrv;
    }

    public void setHrv(int hrv) {
        if (this.hrv != hrv) {
            this.hrv = hrv;
            notifyPropertyChanged(23);
        }
    }

    public int getMood() {
        return mood;
    }

    public void setMood(int mood) {
        if (this.mood != mood) {
            this.mood = mood;
            notifyPropertyChanged(34);
        }
    }

    public int getRRIMax() {
        return rriMax;
    }

    public void setRRIMax(int rriMax) {
        if (this.rriMax != rriMax) {
            this.rriMax = rriMax;
            notifyPropertyChanged(42);
        }
    }

    public int getRRIMin() {
        return rriMin;
    }

    public void setRRIMin(int rriMin) {
        if (this.rriMin != rriMin) {
            this.rriMin = rriMin;
            notifyPropertyChanged(43);
        }
    }

    public int getRr() {
        return rr;
    }

    public void setRr(int rr) {
        if (this.rr != rr) {
            this.rr = rr;
            notifyPropertyChanged(45);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "Ecg{" +
                "rriMax=" + rriMax +
                ", rriMin=" + rriMin +
                ", hr=" + hr +
                ", hrv=" + hrv +
                ", mood=" + mood +
                ", duration=" + duration +
                ", respiratoryRate=" + rr +
                ", ts=" + getTs() +
                '}';
    }
}
