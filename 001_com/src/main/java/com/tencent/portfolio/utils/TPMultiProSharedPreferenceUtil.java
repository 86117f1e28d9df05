/*
 * Deprecated preference helper backed by MultiprocessSharedPreferences under the name "TEST", read
 * through one cached SharedPreferences. Writes go through apply, so they return nothing and finish
 * asynchronously; reads return the caller's default when no preferences object is available.
 */
package com.tencent.portfolio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedPreference 工具
 * 多进程
 */

@Deprecated
public class TPMultiProSharedPreferenceUtil {

    private static String preferenceName = "TEST";
    private static SharedPreferences sharedPreferences;

    // 可以避免多次进行解析xml文件
    public static SharedPreferences getPreferences() {
        // Runs on every call, not just the first, and comes before creation so
        // getSharedPreferences sees the package name.
        MultiprocessSharedPreferences.setPackageName("com.tencent.portfolio.activity");
        if (sharedPreferences == null) {
            // Created once from TPUtilsConfig.appContext, so TPUtilsConfig.init must have run; a
            // null result is not cached and is retried on the next call.
            sharedPreferences = MultiprocessSharedPreferences.getSharedPreferences(TPUtilsConfig.appContext, preferenceName, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static void putBoolean2(String key, Boolean value) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, defaultValue);
        }
        return defaultValue;
    }


    public static void putString2(String key, String value) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static void putInt2(String key, int value) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt(key, value).apply();
        }
    }

}
