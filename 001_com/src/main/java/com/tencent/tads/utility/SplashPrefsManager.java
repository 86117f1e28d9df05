/*
 * Keeps a device level and a first play date in the "SPLASH_AD_MANAGER" preferences behind a
 * lazily created singleton. Setters write straight to the preferences. Getters read a snapshot of
 * all entries taken when the instance was built and keep any value found in an instance field.
 * reset drops the instance, so the next getInstance takes a fresh snapshot.
 */
package com.tencent.tads.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.adcore.utility.SLog;

import java.util.Map;

public class SplashPrefsManager {
    private static SplashPrefsManager instance;
    private static SharedPreferences splashPrefs;
    /**
     * Filled once by getAll in the constructor; later writes do not change it.
     */
    private static Map<String, ?> cachedValues;

    private int deviceLevel = 0;
    private String firstPlayDate;

    private SplashPrefsManager(Context context) {
        if (context != null) {
            splashPrefs = context.getSharedPreferences("SPLASH_AD_MANAGER", Context.MODE_PRIVATE);
            if (splashPrefs != null) {
                cachedValues = splashPrefs.getAll();
            }
        }
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized SplashPrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SplashPrefsManager(context);
        }

        return instance;
    }

    public void setDeviceLevel(int deviceLevel) {
        if (splashPrefs != null) {
            // apply writes asynchronously and is only available from Gingerbread on, so older
            // versions use the blocking commit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                splashPrefs.edit().putInt("device_level", deviceLevel).apply();
            } else {
                splashPrefs.edit().putInt("device_level", deviceLevel).commit();
            }
        }
    }

    public int getDeviceLevel() {
        // A level of zero or below counts as not loaded, so the snapshot is checked on each call
        // until it yields a positive level. A level written by setDeviceLevel is seen here only
        // after reset.
        if (deviceLevel <= 0 && cachedValues != null) {
            Object valueObj = cachedValues.get("device_level");
            if (valueObj instanceof Integer) {
                deviceLevel = (int) valueObj;
            }
        }

        return deviceLevel;
    }

    public void setFirstPlayDate(String firstPlayDate) {
        SLog.d("SplashSharedPreferencesUtil", "putFirstPlayDate, date: " + firstPlayDate);
        // Caching the date here lets getFirstPlayDate return it at once without the snapshot.
        this.firstPlayDate = firstPlayDate;

        if (splashPrefs != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                splashPrefs.edit().putString("first_play_date", this.firstPlayDate).apply();
            } else {
                splashPrefs.edit().putString("first_play_date", this.firstPlayDate).commit();
            }
        }
    }

    public String getFirstPlayDate() {
        if (firstPlayDate == null && cachedValues != null) {
            Object valueObj = cachedValues.get("first_play_date");
            if (valueObj instanceof String) {
                firstPlayDate = (String) valueObj;
            }
        }

        return firstPlayDate;
    }

    public static synchronized void reset() {
        instance = null;
    }

}
