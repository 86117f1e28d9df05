package com.tencent.portfolio.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor ROM the device runs, from the build's manufacturer and the vendors' system
 * properties. The numbered vendor ROMs follow the order of the remote device list
 * (huawei, xiaomi, vivo, oppo, sanxing).
 */
public class AndroidRom {

    public static String getProperty(String name) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isManufacturer(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuawei() {
        return isManufacturer("huawei") || isManufacturer("honor")
                || !TextUtils.isEmpty(getProperty("ro.build.version.emui"));
    }

    public static boolean isXiaomi() {
        return isManufacturer("xiaomi") || isManufacturer("redmi");
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProperty("ro.miui.ui.version.name"));
    }

    public static boolean isVivo() {
        return isManufacturer("vivo") || !TextUtils.isEmpty(getProperty("ro.vivo.os.version"));
    }

    public static boolean isOppo() {
        return isManufacturer("oppo") || !TextUtils.isEmpty(getProperty("ro.build.version.opporom"));
    }

    public static boolean isSanxing() {
        return isManufacturer("samsung");
    }

    public static boolean isMeizu() {
        String display = Build.DISPLAY;
        return isManufacturer("meizu") || (display != null && display.toLowerCase().contains("flyme"));
    }

    public static boolean is360() {
        return isManufacturer("360") || isManufacturer("qiku");
    }

    public static boolean isChuizi() {
        return isManufacturer("smartisan");
    }

    public static boolean isFirstVendorRom() {
        return isHuawei();
    }

    public static boolean isSecondVendorRom() {
        return isXiaomi();
    }

    public static boolean isThirdVendorRom() {
        return isVivo();
    }

    public static boolean isFourthVendorRom() {
        return isOppo();
    }

    public static boolean isFifthVendorRom() {
        return isSanxing();
    }

    /**
     * ROMs whose camera writes EXIF orientation "6" for upright photos and whose web views need a
     * delayed first load.
     */
    public static boolean isSpecialRom() {
        return isSanxing();
    }

    /** The vendors whose ROMs serve the oaid/vaid ids. */
    public static boolean isOaidSupportedRom() {
        return isHuawei() || isXiaomi() || isVivo() || isOppo() || isSanxing() || isMeizu();
    }
}
