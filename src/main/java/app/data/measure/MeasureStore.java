/*
 * Keeps measurement display settings as observable fields on one shared, lazily created instance,
 * and mirrors them to SharedPreferences. init loads the stored values, or their defaults, into the
 * observables and keeps the prefs object. Each setter updates its observable first, so bound views
 * react, then queues the write with apply. init must run before any setter, because setters write
 * through prefs, which stays null until loadPreferences has run.
 */
package app.data.measure;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.zendatro.healthmonitor.R;

public class MeasureStore {
    public static MeasureStore instance;

    public final ObservableBoolean tempF = new ObservableBoolean(false);
    public final ObservableBoolean bgOldUnit = new ObservableBoolean(false);
    public final ObservableBoolean lowPerformance = new ObservableBoolean(false);
    /**
     * Defaults 25 and 10 match the fallbacks in loadPreferences, so values read before loading
     * equal those of a fresh install.
     */
    public final ObservableInt pagerSpeed = new ObservableInt(25), gain = new ObservableInt(10);

    public SharedPreferences prefs;


    public static MeasureStore getInstance(){
        if (instance == null)
            instance = new MeasureStore();
        return instance;
    }


    public static void init(Context context, SharedPreferences pref){
        getInstance().loadPreferences(context, pref);
    }

    public final void loadPreferences(Context context, SharedPreferences prefs){
        this.prefs = prefs;
        boolean isF = prefs.getBoolean("isTempF", false);
        this.tempF.set(isF);
        // When the key is absent, the default comes from a boolean resource instead of a literal,
        // so it can differ per resource configuration.
        boolean oldUnit = prefs.getBoolean("bg_old_unit", context.getResources().getBoolean(R.bool.config_def_blood_glucose_old_unit));
        this.bgOldUnit.set(oldUnit);
        boolean isLowPerformance = prefs.getBoolean("isLowPerformance", false);
        this.lowPerformance.set(isLowPerformance);
        int pagerSpeed = prefs.getInt("PagerSpeed", 25);
        this.pagerSpeed.set(pagerSpeed);
        int gain = prefs.getInt("Gain", 10);
        this.gain.set(gain);
    }

    public void setBgOldUnit(boolean val){
        this.bgOldUnit.set(val);
        // apply writes asynchronously, but the observable already holds the new value, so readers
        // see it before the disk write finishes.
        this.prefs.edit().putBoolean("bg_old_unit", val).apply();
    }

    public void setGain(int val){
        this.gain.set(val);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Gain", val);
        editor.apply();
    }

    public void setLowPerformance(boolean val){
        this.lowPerformance.set(val);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isLowPerformance", val);
        editor.apply();
    }

    public void setPagerSpeed(int val){
        this.pagerSpeed.set(val);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("PagerSpeed", val);
        editor.apply();
    }

    public void setTempF(boolean val){
        this.tempF.set(val);
        this.prefs.edit().putBoolean("isTempF", val).apply();
    }



    /**
     * Getters return the same observable instances, so bindings attached to them see every later
     * set.
     */
    public ObservableInt getGain() {
        return gain;
    }

    public ObservableInt getPagerSpeed() {
        return pagerSpeed;
    }

    public ObservableBoolean getBgOldUnit() {
        return bgOldUnit;
    }

    public ObservableBoolean getLowPerformance() {
        return lowPerformance;
    }

    public ObservableBoolean getTempF() {
        return tempF;
    }
}
