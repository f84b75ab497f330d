/*
 * Holds process-wide app state: the latest vital-sign readings (SpO2, pulse, temperature, blood
 * pressure), Bluetooth-connection and measuring flags, device version and battery info, and ECG
 * display settings with a stored history summary. onCreate publishes the instance through a static
 * field, sets up the database helper, and restores the temperature unit and the ECG values from
 * two private SharedPreferences files. Other code reads and writes this state through
 * getInstance() and plain getters and setters. Each setter only assigns a field and writes nothing
 * back to preferences.
 */
package com.zendatro.appUI;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zendatro.appUI.customerClass.ConstantValue;
import com.zendatro.appUI.database.HealthDateBaseHelper;

public class HealthApplication extends Application {

    /**
     * Assigned in onCreate, so it is null until the Application has been created.
     */
    private static HealthApplication mInstance;

    /**
     * Live readings start at false or zero and change only through their setters.
     */
    private boolean bleConnected = false;
    private boolean measuring = false;
    private int spo2 = 0;
    private int hrOx = 0;
    private double temperature = 0;
    private int systolic = 0;
    private int diasystolic = 0;
    private int hrBp = 0;
    private int btUnit = 0;
    /**
     * This initializer and the one below are overwritten in onCreate from preferences, which fall
     * back to these same constants.
     */
    private float ecg_plus = ConstantValue.ECG_PLUS_10;
    private int ecg_time_reference = ConstantValue.ECG_TIME_REFERENCE_25;
    private int historyItemEcgRRmax = 0;
    private int avgHr = 0;
    private int historyItemEcgRRmin = 0;
    private String softWare = "";
    private String hardWare = "";

    /**
     * Returns a constant that no setter can change.
     */
    public String getAppWare() {
        return "0.0.10";
    }

    /**
     * Kept as given and returned unchanged, unlike softWare and hardWare, whose getters substitute
     * fixed strings.
     */
    private String firmwareRealyWare = "";

    /**
     * Battery level and charging state default to 0 and false until a setter runs.
     */
    private int batteryValue;

    private boolean batteryCharging;

    @Override
    public void onCreate() {
        // Set first so getInstance() returns this object for the rest of startup.
        mInstance = this;
        HealthDateBaseHelper.initHealthDaseHelper(this);
        SharedPreferences spus = getSharedPreferences(ConstantValue.BT_SHARE_PREFERENCE,
                MODE_PRIVATE);
        // If no unit has been stored yet, BT_C is used.
        btUnit = spus.getInt(ConstantValue.BT_UNIT, ConstantValue.BT_C);

        SharedPreferences mySharedPreferences = getSharedPreferences(
                ConstantValue.ECG_SHARE_PREFERENCE, MODE_PRIVATE);
        // RR max, RR min and average heart rate read as 0 when their keys are missing.
        historyItemEcgRRmax = mySharedPreferences.getInt(ConstantValue.ECG_RRMAX, 0);
        historyItemEcgRRmin = mySharedPreferences.getInt(ConstantValue.ECG_RRMIN,0);
        avgHr = mySharedPreferences.getInt(ConstantValue.ECG_HR,0);
        ecg_plus = mySharedPreferences.getFloat(ConstantValue.ECG_PLUS, ConstantValue.ECG_PLUS_10);
        ecg_time_reference = mySharedPreferences.getInt(ConstantValue.ECG_TIME_REFERENCE, ConstantValue.ECG_TIME_REFERENCE_25);
        // Called only after all state has been restored.
        super.onCreate();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static HealthApplication getInstance() {
        return mInstance;
    }

    public void setBleConnected(boolean bleConnected) {
        this.bleConnected = bleConnected;
    }

    public boolean getBleConnected() {
        return bleConnected;
    }

    public void setMeasuring(boolean measuring) {
        this.measuring = measuring;
    }

    public boolean getMeasuring() {
        return measuring;
    }

    // Once a version has been reported, a fixed version string is shown
    public String getSoftWare() {
        return TextUtils.isEmpty(softWare) ? "" : "V6.1.3.2";
    }

    public void setSoftWare(String softWare) {
        this.softWare = softWare;
    }

    // Once a version has been reported, a fixed version string is shown
    public String getHardWare() {
        return TextUtils.isEmpty(hardWare) ? "" : "V2.3";
    }

    public void setHardWare(String hardWare) {
        this.hardWare = hardWare;
    }

    public int getSpo2() {
        return spo2;
    }

    public void setSpo2(int spo2) {
        this.spo2 = spo2;
    }

    public int getHrOx() {
        return hrOx;
    }

    public void setHrOx(int hrOx) {
        this.hrOx = hrOx;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getDiasystolic() {
        return diasystolic;
    }

    public void setDiasystolic(int diasystolic) {
        this.diasystolic = diasystolic;
    }

    public int getHrBp() {
        return hrBp;
    }

    public void setHrBp(int hrBp) {
        this.hrBp = hrBp;
    }

    public int getBtUnit() {
        return btUnit;
    }

    /**
     * Changes the unit in memory only, so a restart reloads whatever value is stored under
     * BT_UNIT.
     */
    public void setBtUnit(int btUnit) {
        this.btUnit = btUnit;
    }

    public float getEcg_plus() {
        return ecg_plus;
    }

    /**
     * Changes the ECG gain in memory only, and ECG_PLUS is read again on the next start.
     */
    public void setEcg_plus(float plus) {
        this.ecg_plus = plus;
    }

    public int getEcg_time_reference() {
        return ecg_time_reference;
    }

    public void setEcg_time_reference(int ecg_time_reference) {
        this.ecg_time_reference = ecg_time_reference;
    }

    public int getHistoryItemEcgRRmax() {
        return historyItemEcgRRmax;
    }

    public void setHistoryItemEcgRRmax(int historyItemEcgRRmax) {
        this.historyItemEcgRRmax = historyItemEcgRRmax;
    }

    public int getHistoryItemEcgAvgHr() {
        return avgHr;
    }

    /**
     * Writes avgHr, the field that onCreate loads from the ECG_HR key.
     */
    public void setHistoryItemEcgAvgHr(int historyItemEcgRRavghr) {
        this.avgHr = historyItemEcgRRavghr;
    }

    public int getHistoryItemEcgRRmin() {
        return historyItemEcgRRmin;
    }

    public void setHistoryItemEcgRRmin(int historyItemEcgRRmin) {
        this.historyItemEcgRRmin = historyItemEcgRRmin;
    }

    /**
     * The parameter is named softWare, but the value goes into firmwareRealyWare.
     */
    public void setFirmwareRealyWare(String softWare) {
        this.firmwareRealyWare = softWare;
    }

    public String getFirmwareRealyWare() {
        return firmwareRealyWare;
    }

    public void setBatteryValue(int batteryValue) {
        this.batteryValue = batteryValue;
    }

    public int getBatteryValue() {
        return batteryValue;
    }

    public boolean isBatteryCharging() {
        return batteryCharging;
    }

    public void setBatteryCharging(boolean batteryCharging) {
        this.batteryCharging = batteryCharging;
    }

}
