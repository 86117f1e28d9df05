package com.tencent.foundation.utility;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor ROM the device runs, from the build's manufacturer and the vendors' system
 * properties.
 */
public class TPRomUtils {

    public static boolean checkIsHuaweiRom() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER)
                || !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    public static boolean checkIsMiuiRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean checkIsMeizuRom() {
        String display = Build.DISPLAY;
        return (display != null && display.toLowerCase().contains("flyme")) || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The channel build for the Yingyongbao store: its ROM property or the build's brand. */
    public static boolean checkIsYingyongbaoRom() {
        return "yingyongbao".equalsIgnoreCase(Build.BRAND) || !TextUtils.isEmpty(getSystemProperty("ro.yyb.version"));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
