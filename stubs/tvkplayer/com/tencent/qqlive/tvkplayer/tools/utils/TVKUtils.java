// Stand-in for the TVK player SDK (the maker's): text-to-number helpers and the device model list check.
package com.tencent.qqlive.tvkplayer.tools.utils;

import android.os.Build;
import android.text.TextUtils;

public class TVKUtils {
    public static int optInt(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long optLong(String value, long defValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static boolean optBoolean(String value, boolean defValue) {
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defValue;
    }

    /** Splits on the separator; an empty text gives no items. */
    public static String[] splitStringToArray(String value, String separator) {
        if (TextUtils.isEmpty(value)) {
            return new String[0];
        }
        return value.split(separator);
    }

    /** Whether this device's model is one of the comma-separated list. */
    public static boolean isModelInList(String modelList) {
        for (String model : splitStringToArray(modelList, ",")) {
            if (model.trim().equalsIgnoreCase(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }
}
