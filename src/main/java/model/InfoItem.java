package model;

import androidx.databinding.BaseObservable;

/**
 * State of the measuring device for the main screen and the About card: the BLE state code, the
 * battery level and charging flag, and the software and hardware versions the device reports.
 */
public class InfoItem extends BaseObservable {
    /**
     * The fields are public, so a direct write skips the notification. Bound views update only
     * through the setters.
     */
    public int bleState;
    public int battery;
    public boolean charging;
    public String softWare;
    public String hardWare;

    public int getBleState() {
        return bleState;
    }

    public void setBleState(int bleState) {
        this.bleState = bleState;
        // Each setter notifies its own binding field id. A wrong id leaves views bound to this
        // property showing the old value.
        notifyPropertyChanged(55);
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
        notifyPropertyChanged(41);
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        notifyPropertyChanged(6);
    }

    public String getSoftWare() {
        return softWare;
    }

    public void setSoftWare(String softWare) {
        this.softWare = softWare;
        notifyPropertyChanged(53);
    }

    public String getHardWare() {
        return hardWare;
    }

    public void setHardWare(String hardWare) {
        this.hardWare = hardWare;
        notifyPropertyChanged(19);
    }
}
