// Stand-in for the ads SDK's configuration preferences (com.tencent.adcore.utility.ConfigPrefs): keeps the version and
// update time of the downloaded ad configuration in SharedPreferences.
package com.tencent.adcore.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
    private static final String NAME = "com.tencent.adcore.config";
    private static final String KEY_VERSION = "config_version";
    private static final String KEY_UPDATE_TIME = "config_update_time";
    private static ConfigPrefs instance;

    private final SharedPreferences prefs;

    private ConfigPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigPrefs(context);
        }
        return instance;
    }

    public String getConfigVersion() {
        return prefs.getString(KEY_VERSION, null);
    }

    public void setConfigVersion(String version) {
        prefs.edit().putString(KEY_VERSION, version).apply();
    }

    public long getConfigUpdateTime() {
        return prefs.getLong(KEY_UPDATE_TIME, 0L);
    }

    public void setConfigUpdateTime(long time) {
        prefs.edit().putLong(KEY_UPDATE_TIME, time).apply();
    }
}
