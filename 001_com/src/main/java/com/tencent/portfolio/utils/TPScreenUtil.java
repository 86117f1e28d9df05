/*
 * Decides whether the running device is foldable or a tablet, and caches each answer in static
 * fields for later calls. isFoldable first looks the model up in a fixed set. It then runs vendor
 * probes that read package-manager features, Build fields, or hidden platform classes and system
 * properties through reflection. isTablet runs a similar chain and then falls back on screen
 * layout and physical size. Both share cachedModel, read from DeviceInfoMonitor.getModel(). A true
 * answer is kept for the life of the process, while a false one is probed again on later calls up
 * to a small limit.
 */
package com.tencent.portfolio.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class TPScreenUtil {
    /**
     * Exact model strings matched against cachedModel with contains, so case and suffix must match
     * exactly; a model not listed here can still be found by the runtime probes in isFoldable.
     */
    private static final Set<String> foldableModels = new HashSet<String>() {
        {
            add("TAH-AN00m");
            add("TAH-N29m");
            add("TAH-AN00");
            add("TAH-N29");
            add("TET-AN00");
            add("TET-AN10");
            add("TET-AL00");
            add("TET-NX9");
            add("GRL-AL10");
            add("MGI-AN00");
            add("BGR-AN00");
            add("BGR-AN10");
            add("BGR-NX9");
            add("FRI-AN00");
            add("FRI-AN10");
            add("FRI-NX9");
            add("MBH-AN10");
            add("MBH-N49");
            add("CYN-N49D");
            add("CYN-AN10");
            add("PNM-AN10");
            add("PNM-AN20");
            add("PNM-N49");
            add("DTN-AN10");
            add("DTN-AN20");
            add("DTN-N49");
            add("M2011J18C");
            add("22061218C");
            add("2308CPXD0C");
            add("SM-F9000");
            add("SM-F9160");
            add("SM-W2020");
            add("SM-W2021");
            add("SM-F9260");
            add("SM-W2022");
            add("V2218A");
            add("V2229A");
            add("PEUM00");
            add("PGU110");
        }
    };
    /**
     * Count how often each probe chain has run; counts 0 through 3 pass the <= 3 test, so each
     * chain runs at most four times, after which a false cache is returned without probing.
     */
    private static int foldableCheckCount;
    private static int tabletCheckCount;
    /**
     * Only ever set to true after starting false, so once true they never go back and later calls
     * skip all probing.
     */
    private static boolean foldableCache;
    private static boolean tabletCache;
    /**
     * Empty means not yet read; if getDeviceModel gives an empty model, it is fetched again on the
     * next call.
     */
    private static String cachedModel = "";

    public static boolean isFoldable() {
        if (TextUtils.isEmpty(cachedModel)) {
            cachedModel = getDeviceModel();
        }
        // Forces a foldable answer; because nothing resets the cache to false, it stays true even
        // if the flag is later cleared.
        if (FitTestEnv.debugEnabled) {
            foldableCache = true;
        }
        if (!foldableCache) {
            foldableCache = foldableModels.contains(cachedModel);
        }
        if (!foldableCache && foldableCheckCount <= 3) {
            foldableCheckCount++;
            Context context = PConfigurationCore.sApplicationContext;
            // Probes run in order and stop at the first true; the context may be null, which the
            // first probe checks for itself.
            foldableCache = hasHuaweiPostureSensor(context) ||
                    isSamsungFoldModel() ||
                    hasHonorPostureSensor(context) ||
                    isHonorMgiModel() ||
                    hasOplusFoldFeature() ||
                    isFtFoldable() ||
                    hasMultiDisplayProperty();
        }
        return foldableCache;
    }

    public static boolean isTablet() {
        if (TextUtils.isEmpty(cachedModel)) {
            cachedModel = getDeviceModel();
        }
        // There is no model-list lookup here; when no application context is available the two
        // size checks are skipped, leaving only the vendor probes.
        if (!tabletCache && tabletCheckCount <= 3) {
            tabletCheckCount++;
            Context context = PConfigurationCore.sApplicationContext;
            tabletCache = hasOplusTabletFeature() ||
                    isFtTablet() ||
                    hasTabletCharacteristic() ||
                    (context != null && (isLargeScreenLayout(context) ||
                    isTabletByScreenSize(context)));
        }
        return tabletCache;
    }

    /**
     * 是否华为折叠屏
     */
    private static boolean hasHuaweiPostureSensor(Context context) {
        // The manufacturer string is checked before the package-manager feature query, so other
        // devices never query the feature.
        return context != null && context.getPackageManager() != null
                && ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER))
                && context.getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture");
    }

    /**
     * 是否三星折叠屏
     */
    private static boolean isSamsungFoldModel() {
        // Prefix match, so any model starting with one of these prefixes counts, not only the ones
        // listed in foldableModels.
        return !TextUtils.isEmpty(cachedModel)
                && (cachedModel.startsWith("SM-F9")
                || cachedModel.startsWith("SM-W202")
                || cachedModel.startsWith("SM-W90"));
    }

    /**
     * 是否是有折叠屏的荣耀机型
     */
    private static boolean hasHonorPostureSensor(Context context) {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER) && context.getPackageManager().hasSystemFeature("com.hihonor.hardware.sensor.posture");
    }

    /**
     * 是否为荣耀HNMGI设备的特定机型（DIA-AN00、MGI-AN00）
     */
    private static boolean isHonorMgiModel() {
        // The manufacturer, Build.DEVICE and the model must all match, each compared without
        // regard to case.
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER)
                && "HNMGI".equalsIgnoreCase(Build.DEVICE)
                && ("DIA-AN00".equalsIgnoreCase(DeviceInfoMonitor.getModel())
                || "MGI-AN00".equalsIgnoreCase(DeviceInfoMonitor.getModel()));
    }

    public static boolean isOppoFamily() {
        // The brand comparison ignores case; both reflective feature probes below return false at
        // once when this is false.
        return Build.BRAND.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("OnePlus") || Build.BRAND.equalsIgnoreCase("realme");
    }

    public static boolean hasOplusFoldFeature() {
        if (!isOppoFamily()) {
            return false;
        }
        boolean result = false;
        try {
            // getInstance is static, so it is invoked with a null receiver, and hasFeature is then
            // called on the returned instance with the feature name; a result that is not a
            // Boolean leaves the answer false, and a missing class or method is caught and logged.
            Class<?> cl = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method invoke = cl.getMethod("getInstance");
            Object obj = ReflectMonitor.invoke(invoke, null);
            Method method = cl.getDeclaredMethod("hasFeature",String.class);
            Object hasResult = ReflectMonitor.invoke(method,obj,"oplus.hardware.type.fold");
            if (hasResult instanceof Boolean){
                result = (Boolean)hasResult;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static boolean isFtFoldable() {
        if (!AndroidRom.isVivo()) {
            return false;
        }
        boolean result = false;
        try {
            Class cls = Class.forName("android.util.FtDeviceInfo");
            Method  method;
            method = cls.getMethod("getDeviceType");
            // getDeviceType is invoked with the class as the receiver; only the exact string
            // "foldable" counts, and any exception is caught so the probe answers false.
            Object type = ReflectMonitor.invoke(method, cls);
            if ("foldable".equals(type)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean hasMultiDisplayProperty() {
        if (!AndroidRom.isMiui()) {
            return false;
        }
        boolean result = false;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("getInt", String.class, int.class);
            // Reads the integer property with default 0, so an absent property answers false; only
            // the value 2 counts.
            Object invoke = ReflectMonitor.invoke(method, cls, "persist.sys.muiltdisplay_type", 0);
            if (invoke instanceof Integer && (Integer) invoke == 2) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public  static boolean hasOplusTabletFeature() {
        if (!isOppoFamily()) {
            return false;
        }
        boolean result = false;
        try {
            Class<?> cl = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method invoke = cl.getMethod("getInstance");
            Object obj = ReflectMonitor.invoke(invoke, null);
            Method method = cl.getDeclaredMethod("hasFeature",String.class);
            // Same reflective path as hasOplusFoldFeature, but it asks for the tablet feature
            // name.
            Object hasResult = ReflectMonitor.invoke(method,obj,"oplus.hardware.type.tablet");
            if (hasResult instanceof Boolean){
                result = (Boolean)hasResult;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static boolean isFtTablet() {
        if (!AndroidRom.isVivo()) {
            return false;
        }
        boolean result = false;
        try {
            Class cls = Class.forName("android.util.FtDeviceInfo");
            Method method = cls.getMethod("getDeviceType");
            Object type = ReflectMonitor.invoke(method, cls);
            if ("tablet".equals(type)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public  static boolean hasTabletCharacteristic() {
        if (!AndroidRom.isMiui()) {
            return false;
        }
        boolean result = false;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", String.class);
            // String.valueOf turns the reflective result into text, and a substring match is
            // enough, so "tablet" anywhere in the value counts.
            String invoke = String.valueOf(ReflectMonitor.invoke(method, cls, "ro.build.characteristics"));
            if (invoke != null && invoke.contains("tablet")) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isLargeScreenLayout(Context context){
        // The size bits are masked out of screenLayout and compared, so both the large and the
        // extra-large size classes pass.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTabletByScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Pixels divided by dots per inch give the physical width and height in inches, and
        // Pythagoras gives the diagonal; for example 1600 by 2560 pixels at 320 dpi gives 5 and 8
        // inches and a diagonal of about 9.43, which passes the 7-inch test.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        boolean isOverSizedScreen = screenInches >= 7.0;
        // The diagonal and the screen_type string resource must both agree, so a large screen
        // alone is not enough.
        boolean isXmlTabletFlag = context.getResources().getString(R.string.screen_type).equals("tablet");
        return isOverSizedScreen && isXmlTabletFlag;
    }

    static String getDeviceModel() {
        return DeviceInfoMonitor.getModel();
    }
}
