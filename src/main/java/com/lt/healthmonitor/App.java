/*
 * Application object that, at start-up, initializes LitePal, MeasureStore and the transmission
 * manager's debug flag. It then seeds the observable current user with a cached guest and works
 * out the pixel size of an A4 page for this screen. The rest of the app reads shared state from
 * it: the observable user and measuring flag, and a lazily opened private SharedPreferences file
 * with typed get and put helpers. buildUploadParams turns the current user, the Android ID and the
 * OS and package versions into one query string. getCurrentUser and buildUploadParams depend on
 * onCreate having already run.
 */
package com.lt.healthmonitor;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.log.DebugLog;
import app.data.measure.MeasureStore;

import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.healthmonitor.R;
import com.util.bean.User;

import java.util.Locale;

import org.litepal.LitePal;

public class App extends Application {
    // Size of an A4 page (210 x 297 mm) converted to screen pixels
    public static float a4WidthPx, a4HeightPx;
    /**
     * Created on the first call to getGuestUser and reused after that, so changes made to this
     * instance last for the life of the process.
     */
    public User guest;
    public SharedPreferences preferences;
    public final ObservableBoolean measuring = new ObservableBoolean();
    public final ObservableField<User> userLive = new ObservableField<>();

    public User getGuestUser() {
        if (guest == null) {
            guest = new User("Guest",
                    757353600000L,
                    User.MALE, 170, 65);
        }
        return guest;
    }

    /**
     * openid is the user id followed by the Android ID. For the guest, whose id is "Guest", the
     * nickname also appends openId.hashCode(), which can be negative (for example "Guest-12345"),
     * so the guest nickname varies with the device's Android ID. The current user must be
     * non-null, since getUserId is called on it up to three times.
     */
    public String buildUploadParams() {
        String userId = getCurrentUser().getUserId();
        String openId = userId + getAndroidId();
        String nickName = "Guest".equals(userId) ? (getCurrentUser().getUserId()
                + openId.hashCode()) : getCurrentUser().getUserId();
        String avatarUrl = "https://txc.qq.com/static/desktop/img/products/def-product-logo.png";
        String os = "Android";
        String osVersion = Build.VERSION.RELEASE;
        String clientVersion = "Unknown";
        // If the package lookup fails, the version stays "Unknown" and the call still returns a
        // string.
        try {
            clientVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String data = String.format(Locale.getDefault(),
                "nickname=%s&avatar=%s&openid=%s&os=%s&osVersion=%s&clientVersion=%s",
                nickName, avatarUrl, openId, os, osVersion, clientVersion);
        // The whole string, openid included, goes to the debug log.
        DebugLog.debug("HealthMonitorApp", "data:" + data);
        return data;
    }

    public SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = getSharedPreferences("HealthMonitor", MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * The runtime type of defaultValue picks which SharedPreferences getter runs, and the default
     * is also what comes back when the key is absent; for example, getPreference("k", 0L) calls
     * getLong. A null default or any other type, such as Double, throws
     * IllegalMonitorStateException. SharedPreferences throws ClassCastException when a key is read
     * as a type other than the one it was stored as, so a value stored as Integer 5 must be read
     * back with an Integer default, not 5L.
     */
    @SuppressWarnings("unchecked")
    public <T> T getPreference(String key, T defaultValue) {
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(
                    getPreferences().getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof String) {
            return (T) getPreferences().getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(
                    getPreferences().getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(
                    getPreferences().getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(
                    getPreferences().getLong(key, (Long) defaultValue));
        } else {
            throw new IllegalMonitorStateException("No such type of class.");
        }
    }

    /**
     * The value's runtime type picks the editor method, as in getPreference, and a null value or
     * an unsupported type throws. Each call opens its own editor and uses apply, which updates
     * memory at once and writes to disk in the background.
     */
    public <T> void putPreference(String key, T value) {
        if (value instanceof Boolean) {
            getPreferences().edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof String) {
            getPreferences().edit().putString(key, (String) value).apply();
        } else if (value instanceof Float) {
            getPreferences().edit().putFloat(key, (Float) value).apply();
        } else if (value instanceof Integer) {
            getPreferences().edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Long) {
            getPreferences().edit().putLong(key, (Long) value).apply();
        } else {
            throw new IllegalMonitorStateException("No such type of class.");
        }
    }

    /**
     * Runs once per process before any activity is created. Because userLive is set here, any code
     * that runs earlier would see a null current user.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        MeasureStore.init(this, getPreferences());
        MonitorDataTransmissionManager.isDebug(getResources().getBoolean(
                R.bool.product_build_type_debug));
        // The observable user starts as the guest from getGuestUser, so getCurrentUser is non-null
        // after onCreate unless setCurrentUser is later given null.
        userLive.set(getGuestUser());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        float densityDpiX = dm.xdpi;
        float densityDpiY = dm.ydpi;
        // factor stays 1 unless both xdpi and ydpi lie strictly within 1 of 160, so 159.5
        // qualifies but 161.0 does not. In that case density chooses the factor, and any density
        // other than 1, 1.5, 2 or 3 keeps 1.
        float factor = 1.0f;
        // Screens reporting the default 160 dpi get a density-based correction
        if (densityDpiX - 160 > -1 && densityDpiX - 160 < 1 && densityDpiY - 160 > -1
                && densityDpiY - 160 < 1) {
            if (density == 1.0) {
                factor = 1.27f;
            }
            if (density == 1.5) {
                factor = 1.64f;
            }
            if (density == 2.0) {
                factor = 1.7f;
            }
            if (density == 3.0) {
                factor = 2.52f;
            }
        }
        // 0.03937008 is inches per millimetre (1/25.4), so dpi × factor × inches gives pixels. For
        // example, xdpi 160 with density 2.0 gives factor 1.7 and a width of about 2248.8 px,
        // while an xdpi of 420 keeps factor 1 and gives about 3472.4 px.
        a4WidthPx = densityDpiX * factor * 0.03937008f * 210;
        // Height uses ydpi and 297 mm; at 160 dpi with factor 1.7 it comes to about 3180.5 px.
        a4HeightPx = densityDpiY * factor * 0.03937008f * 297;
    }

    /**
     * Version checks against the platform codes, where M is API 23, P is 28 and S is 31.
     */
    public static boolean isApi23OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isApi28OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isApi31OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Reads the secure ANDROID_ID setting, which buildUploadParams appends to the user id to form
     * openid.
     */
    @SuppressLint("HardwareIds")
    public final String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public User getCurrentUser() {
        return userLive.get();
    }

    public ObservableField<User> getUserLive() {
        return userLive;
    }

    public boolean isMeasuring() {
        return measuring.get();
    }

    public ObservableBoolean getMeasuringState() {
        return measuring;
    }

    /**
     * ObservableBoolean.set notifies listeners only when the value actually changes, so setting
     * the same flag twice fires once.
     */
    public void setMeasuring(boolean flag) {
        measuring.set(flag);
    }

    /**
     * A null user is stored as given; after that, getCurrentUser returns null and
     * buildUploadParams fails on it. ObservableField.set notifies only when a different reference
     * is passed in.
     */
    public void setCurrentUser(User user) {
        userLive.set(user);
    }
}
