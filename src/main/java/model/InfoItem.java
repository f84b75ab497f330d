package model;

import androidx.databinding.BaseObservable;

/**
 * State of the measuring device for the main screen and the About card: the BLE state code, the
 * battery level and charging flag, and the two versions the device reports.
 */
public class InfoItem extends BaseObservable {
    public int bleState;
    public int battery;
    public boolean charging;
    public String firstVersion;
    public String secondVersion;

    public int getBleState() {
        return bleState;
    }

    public void setBleState(int bleState) {
        this.bleState = bleState;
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

    public String getFirstVersion() {
        return firstVersion;
    }

    public void setFirstVersion(String firstVersion) {
        this.firstVersion = firstVersion;
        notifyPropertyChanged(53);
    }

    public String getSecondVersion() {
        return secondVersion;
    }

    public void setSecondVersion(String secondVersion) {
        this.secondVersion = secondVersion;
        notifyPropertyChanged(19);
    }
}
