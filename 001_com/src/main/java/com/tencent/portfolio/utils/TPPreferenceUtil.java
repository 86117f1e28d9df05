/*
 * Typed read and write helpers over the private SharedPreferences file qqstockPreference, opened
 * lazily from TPUtilsConfig.appContext and cached in a static field. Each type has a getter that
 * falls back to the caller's default and a commit variant that writes synchronously and reports
 * success; Boolean, String and Int also have an apply variant (suffix 3) that writes in the
 * background and returns nothing. TPGeneralInfo uses both styles.
 */
package com.tencent.portfolio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedPreference 工具
 */
public class TPPreferenceUtil{

    /**
     * Public and mutable, so a caller can replace the cached store; every method here reads it
     * through getPreferences.
     */
    public static SharedPreferences sharedPreferences;

    // 可以避免多次进行解析xml文件
    public static SharedPreferences getPreferences() {
        // Requires TPUtilsConfig.init to have set appContext; called earlier it throws a
        // NullPointerException. A null from getSharedPreferences is not cached, so the next call
        // tries again.
        if (sharedPreferences == null) {
            sharedPreferences = TPUtilsConfig.appContext.getSharedPreferences("qqstockPreference", Context.MODE_PRIVATE);
        }
        return sharedPreferences;

    }

    //# Boolean
    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static boolean commitBoolean(String key, Boolean value) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            // commit blocks until written and returns false on failure, and this method also
            // returns false when no store exists.
            return sharedPreferences.edit().putBoolean(key, value).commit();
        }
        return false;
    }

    public static void putBoolean3(String key, Boolean value) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            // apply returns at once; a read right after still sees the new value from memory.
            sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }

    //# String
    public static String getString(String key, String defaultValue) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public static boolean commitString(String key, String value) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.edit().putString(key, value).commit();
        }
        return false;
    }

    public static void putString3(String key, String value) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    //# Int
    public static int getInt(String key, int defaultValue) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static boolean commitInt(String key, int value) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.edit().putInt(key, value).commit();
        }
        return false;
    }

    public static void putInt3(String key, int value) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt(key, value).apply();
        }
    }

    //# Long
    public static long getLong(String key, long defaultValue) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Long has only this commit variant, no apply one.
     */
    public static boolean commitLong(String key, long value) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.edit().putLong(key, value).commit();
        }
        return false;
    }

}
