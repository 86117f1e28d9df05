/*
 * Collects device, network and app details from Android system services through the shared static
 * context in AdCoreUtils.CONTEXT, and getUserMap gathers them into one parameter map for
 * reporting. Many values are read once and kept in static fields, so later calls return the first
 * result even if the device state changes. Failed lookups mostly become an empty string,
 * "unavailable" or false rather than an exception. The Wi-Fi name and router address are filled
 * together by updateNetworkStatus. The MAC address is also persisted through AdCoreUtils
 * preferences so it survives restarts.
 */
package com.tencent.ads.utility;

import com.tencent.adcore.utility.AdCoreUtils;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.ads.service.AdStore;
import com.tencent.tads.main.SLog;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 获取手机信息
 * 注意：一些系统拿不到的信息，是留的空字符串
 */
public class SystemUtil {

    // 平台
    private static String platform = null;
    // mac地址
    private static String macAddress = null;
    // wifi名称
    private static String wifiName = null;
    // 路由器mac地址
    private static String routerMacAddress = null;
    // IMEI
    private static String imei = null;
    // sim卡商
    private static String simOperator = null;
    // 硬件标识
    private static String hwmodel = null;
    // 操作系统版本号
    private static String osversion = null;
    // 手机厂商
    private static String brand = null;
    // 手机型号
    private static String hwmachine = null;
    // 屏幕的分辨率
    private static String resolution = null;
    // 屏幕尺寸
    private static String screenSize = null;
    // android id
    private static String androidId = null;
    // openudid
    private static String openudid = null;
    // sdkversion
    private static String sdkversion = "QQStockaPhoneV5.5.0";

    /**
     * Formats the screen diagonal to one decimal place, so a computed 4.59 becomes "4.6".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.0");
    /**
     * Cached by getPackageName; becomes "" when no context was available on the first call.
     */
    private static String packageName;

    /**
     * 检查是否连接Wifi
     *
     * @return true：已连接 false：未连接
     */
    public static boolean isWifiConnected() {
        // Only a Wi-Fi network in state CONNECTED counts; a connecting network, a missing context
        // or service, or any exception gives false.
        boolean connected = false;
        Context context = AdCoreUtils.CONTEXT;
        try {
            if (context == null) {
                return false;
            }

            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }

            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info == null) {
                return false;
            }

            if (info.getState() == NetworkInfo.State.CONNECTED) {
                connected = true;
            }
        } catch (Throwable e) {
            connected = false;
        }

        return connected;
    }

    /**
     * 检查是否是NET4G网络
     *
     * @return true: 4G false:not 4G
     */
    public static boolean is4G() {
        Context context = AdCoreUtils.CONTEXT;
        // Delegates to getNetStatus, so this is true only when Wi-Fi is not connected and the
        // mobile subtype maps to "4g"; with Wi-Fi up it is always false.
        return "4g".equals(getNetStatus(context));
    }

    /**
     * 检查当前活动网络是否是移动网络
     *
     * @return true：是 false：否
     */
    public static boolean is3G() {

        // True for any active network of mobile type, whatever its generation, so 2G and 4G
        // connections also return true here.
        Context context = AdCoreUtils.CONTEXT;
        if (null != context) {
            try {
                ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (null != conManager) {
                    NetworkInfo info = conManager.getActiveNetworkInfo();

                    if (null != info) {
                        return info.getType() == ConnectivityManager.TYPE_MOBILE;
                    }
                }
            } catch (Throwable e) {
            }
        }
        return false;
    }

    /**
     * 检测当前是否有网络
     *
     * @return true：已连接 false：未连接
     */
    public static boolean isNetworkAvailable() {
        // True as soon as any interface reports CONNECTED; the loop stops at the first one found.
        boolean connected = false;
        Context context = AdCoreUtils.CONTEXT;
        try {
            if (context == null) {
                return false;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (infos == null) {
                return false;
            }
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                    connected = true;
                    break;
                }
            }
        } catch (Throwable e) {
            connected = false;
        }
        return connected;
    }

    /**
     * 获取地址
     *
     * @return MAC_ADDRESS（未联网则为空字符串）
     */
    public static String getMac() {
        // Checks three sources in order: the in-memory cache, the "macAddress" preference, then
        // the Wi-Fi service.
        if (macAddress != null) {
            return macAddress;
        }
        try {
            macAddress = AdCoreUtils.getPreference("macAddress", null);
            if (macAddress != null) {
                return macAddress;
            }
            WifiManager wifi = (WifiManager) AdCoreUtils.CONTEXT.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    macAddress = info.getMacAddress();
                }
            }
            // Only a non-empty address is upper-cased and persisted. An empty string stays cached
            // in memory for this process only. A null result leaves the field null, so the next
            // call queries again.
            if (!TextUtils.isEmpty(macAddress)) {
                macAddress = macAddress.toUpperCase();
                AdCoreUtils.putPreference("macAddress",macAddress);
            }
        } catch (Throwable e) {
            // Any failure, including a null context, caches "" for the rest of the process.
            macAddress = "";
        }
        return macAddress;
    }

    /**
     * 获取Wifi的名字
     *
     * @return wifiName（未联网则为空字符串）
     */
    public static synchronized String getWifiName() {
        // A null field means updateNetworkStatus has not filled it yet. That call also sets
        // routerMacAddress, and the "" fallback is cached so later calls do not query again.
        if (wifiName == null) {
            updateNetworkStatus();
        }
        if (wifiName == null) {
            wifiName = "";
        }
        return wifiName;
    }

    /**
     * 获取路由器mac地址
     *
     * @return routerMacAddress（未联网则为空字符串）
     */
    public static synchronized String getRouterMacAddress() {
        // Usually already filled when getWifiName ran first, because updateNetworkStatus sets both
        // fields in one pass.
        if (routerMacAddress == null) {
            updateNetworkStatus();
        }

        if (routerMacAddress == null) {
            routerMacAddress = "";
        }
        return routerMacAddress;
    }

    /**
     * 更新wifiName和routerMacAddress
     */
    public static synchronized void updateNetworkStatus() {
        // Overwrites both cached Wi-Fi fields each time it runs. A null context leaves them
        // unchanged.
        Context context = AdCoreUtils.CONTEXT;
        if (context == null) {
            return;
        }
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    wifiName = info.getSSID();
                    // Removes the surrounding quotes from the SSID, so a value of "Home" in quotes
                    // becomes Home. If getSSID gives null, the resulting exception is caught and
                    // logged, and the router address is not updated.
                    if (wifiName.startsWith("\"") && wifiName.endsWith("\"")) {
                        wifiName = wifiName.substring(1, wifiName.length() - 1);
                    }
                    routerMacAddress = info.getBSSID();

                    if (!TextUtils.isEmpty(routerMacAddress)) {
                        routerMacAddress = routerMacAddress.toUpperCase();
                    }
                }
            }
        } catch (Throwable e) {
            SLog.e(e.getMessage());
        }
    }

    /**
     * 获取系统时间戳
     *
     * @return TIMESTAMP
     */
    public static String getSystemTimestamp() {
        // Whole seconds through integer division, so 12345678 ms becomes "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 获取平台信息
     *
     * @return pf
     */
    public static String getPf() {
        // Recomputed on every call: "atv" when AdSetting reports the TV app, otherwise "aphone".
        platform = "aphone";
        if (AdSetting.getApp() == AdSetting.APP.TV)
            platform = "atv";
        return platform;
    }

    /**
     * 获取硬件信息
     *
     * @return hwModel
     */
    public static String getHwModel() {
        // Read from Build.DEVICE once and cached, as the next few getters do with their Build
        // fields.
        if (hwmodel == null) {
            hwmodel = Build.DEVICE;
        }
        return hwmodel;
    }

    /**
     * 获取当前系统的版本号
     *
     * @return osVersion
     */
    public static String getOsVersion() {
        if (osversion == null) {
            osversion = "Android " + Build.VERSION.RELEASE;
        }
        return osversion;
    }

    /**
     * 获取手机厂商
     *
     * @return brand
     */
    public static String getBrand() {
        // Falls back to "" only if reading Build.BRAND throws.
        String s = "";
        try {
            if (brand == null) {
                brand = Build.BRAND;
            }
            s = brand;
        } catch (Throwable ignored) {
        }
        return s;
    }

    /**
     * 获取手机型号
     *
     * @return model
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取平台
     *
     * @return platform
     */
    public static String getPlatform() {
        // Returns the device model, the same value as getModel, not the platform from getPf.
        return getModel();
    }

    /**
     * 获取手机型号
     *
     * @return hwmachine
     */
    public static String getHwMachine() {
        if (hwmachine == null) {
            hwmachine = Build.MODEL;
        }
        return hwmachine;
    }

    /**
     * 获取网络状态
     *
     * @return netStatus
     */
    public static String getNetStatus() {
        return getNetStatus(AdCoreUtils.CONTEXT);
    }

    /**
     * 获取网络状态
     *
     * @param vContext 上下文
     * @return netStatus
     */
    public static String getNetStatus(Context vContext) {

        // Wi-Fi is checked first and wins even when mobile data is also up. A mobile network that
        // is still connecting is reported by its generation, not as unavailable.
        Context context = vContext;
        // 获取网络状态
        if (context != null) {
            try {
                ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conManager != null) {

                    NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return "wifi";
                    }

                    NetworkInfo mobNetInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (mobNetInfo == null || (!mobNetInfo.isConnected() && !mobNetInfo.isConnectedOrConnecting())) {
                        return "unavailable";
                    }

                    // Maps the mobile subtype: unknown gives "wwan", the listed types and 11 give
                    // "2g", 13 gives "4g" and every other value gives "3g". For example, an EDGE
                    // connection reports "2g".
                    switch (mobNetInfo.getSubtype()) {

                        case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                            return "wwan";
                        }
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case 11: {
                            return "2g";
                        }
                        case 13: {
                            return "4g";
                        }
                        // 其余的移动网络类型均视为3g
                        default: {
                            return "3g";
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
        // Reached when the context is null, the connectivity service is missing or a lookup
        // throws.
        return "unavailable";
    }

    /**
     * 获取APP名称
     *
     * @return 名称和版本名称
     */
    public static String getAppName() {
        // Label and version joined by one space; if both lookups fail the result is a single
        // space.
        return getAppNameLabel() + " " + getAppVersionName();
    }

    public static String getApkName() {
        // Package and version joined by an underscore, so package a.b at version 1.0 gives
        // "a.b_1.0".
        return getPackageName() + "_" + getAppVersionName();
    }

    /**
     * 获取app的名称（label值）
     *
     * @return label值（拿不到则为空字符串）
     */
    public static String getAppNameLabel() {
        // Not cached, so each call asks the PackageManager again; any failure gives "".
        String appName = "";
        try {
            String pkg = AdCoreUtils.CONTEXT.getPackageName();
            PackageManager pm = AdCoreUtils.CONTEXT.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            appName = pm.getApplicationLabel(info).toString();
        } catch (Throwable ignored) {
        }
        return appName;
    }

    /**
     * 获取应用的包名
     *
     * @return 包名（拿不到则为空字符串）
     */
    public static String getPackageName() {
        // Once the field is set, even to "", it is never looked up again, so a call made before
        // the context exists keeps "" for good.
        if (packageName == null) {
            try {
                Context context = AdCoreUtils.CONTEXT;
                if (context != null) {
                    packageName = context.getPackageName();
                }
            } catch (Throwable e) {
            }
        }
        if (packageName == null) {
            packageName = "";
        }
        return packageName;
    }

    /**
     * 获取app的版本名称
     *
     * @return 版本名称（拿不到则为空字符串）
     */
    public static String getAppVersionName() {
        String appVersionName = "";
        try {
            Context ctx = AdCoreUtils.CONTEXT;
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            appVersionName = pi.versionName;
        } catch (Throwable ignored) {
        }

        return appVersionName;
    }

    /**
     * 获取app的版本号
     *
     * @return 版本号
     */
    public static String getAppVersionCode() {
        // A fixed constant, independent of the installed package's own version code.
        String appVersionCode = "170420";
        return appVersionCode;
    }

    /**
     * 获取IMEI
     *
     * @return IMEI（拿不到则为空字符串）
     */
    public static synchronized String getImei() {
        // Both a null device id and an exception cache "", so the lookup is attempted at most once
        // per process.
        try {
            if (imei == null) {
                TelephonyManager tm = (TelephonyManager) AdCoreUtils.CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
                String id = tm != null ? tm.getDeviceId() : null;
                if (id != null) {
                    imei = id;
                } else {
                    imei = "";
                }
            }
        } catch (Throwable e) {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取设备标识
     *
     * @return 设备标识字符串
     */
    public static final String getDevice() {
        // String.valueOf turns whatever AdStore returns into its text form.
        return String.valueOf(AdStore.getInstance().getDevice());
    }

    /**
     * 获取sim卡运营商
     *
     * @return simOperator（飞行模式或SIM卡未就绪则为空字符串）
     */
    public static synchronized String getSimOperator() {
        // Read only when the airplane-mode setting is not 1 and the SIM state is READY; in every
        // other case "" is cached and never re-checked.
        if (simOperator == null) {
            try {
                Context context = AdCoreUtils.CONTEXT;
                if (context != null) {
                    if (android.provider.Settings.System.getInt(context.getContentResolver(),
                            android.provider.Settings.System.AIRPLANE_MODE_ON, 0) != 1) {
                        TelephonyManager iccidManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (iccidManager != null && iccidManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            simOperator = iccidManager.getSimOperator();
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            if (simOperator == null) {
                simOperator = "";
            }
        }
        return simOperator;
    }

    /**
     * 获取物理像素大小，格式：宽x高
     *
     * @return 宽x高
     */
    public static String getResolution() {
        // Width and height are joined by "x", so 1080 and 1920 give "1080x1920".
        if (resolution == null) {
            // This is computed once. If it is called before AdCoreUtils.sWidth and sHeight are set,
            // those early values are kept.
            resolution = AdCoreUtils.sWidth + "x" + AdCoreUtils.sHeight;
        }
        return resolution;
    }

    /**
     * 获取尺寸
     *
     * @return screenSize，单位为英寸
     */
    public static String getScreenSize() {
        // Computed only once AdCoreUtils.sDpi is nonzero; until then this returns null and retries
        // on the next call. If width and height come to 2.25 and 4.0 inches, the diagonal is
        // sqrt(5.0625 + 16) ≈ 4.59, formatted as "4.6".
        if (screenSize == null && AdCoreUtils.sDpi != 0) {
            float widthinch = AdCoreUtils.sWidth / AdCoreUtils.sxDpi;
            float heightinch = AdCoreUtils.sHeight / AdCoreUtils.syDpi;
            double inchs = Math.sqrt(widthinch * widthinch + heightinch * heightinch);
            screenSize = DECIMAL_FORMAT.format(inchs);
        }
        return screenSize;
    }

    /**
     * 获取sdkversion
     *
     * @return sdkversion
     */
    public static String getSdkVersion() {
        // A fixed string set in the field initializer.
        return sdkversion;
    }

    /**
     * 获取android id
     *
     * @return android id
     */
    public static String getAndroidId() {
        // Accepts only ids longer than 14 characters that are not equal to one fixed rejected
        // value. Otherwise the field stays null, this method returns null and the next call tries
        // again.
        if (androidId == null) {
            try {
                String id = android.provider.Settings.Secure.getString(
                        AdCoreUtils.CONTEXT.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
                if (id != null && id.length() > 14 && !id.equals("9774d56d682e549c")) {
                    androidId = id;
                }
            } catch (Throwable ignored) {
            }
        }
        return androidId;
    }

    /**
     * 获取openudid
     *
     * @return String
     */
    public static String getOpenUdid() {
        // If the lookup throws, the field stays null and the next call retries.
        try {
            if (openudid == null) {
                openudid = OpenUDID.getOpenUDIDInContext();
            }
        } catch (Throwable ignored) {
        }
        return openudid;
    }

    /**
     * 拼装上报用的用户参数
     *
     * @return 参数名到参数值的映射
     */
    public static HashMap<String, String> getUserMap() {

        // Builds a new map on every call. The timestamp, network status, platform and app name are
        // fresh each time, while most other entries come from the caches above. Some values, such
        // as openudid, androidid, screenSize or the MAC address, may be null, which HashMap
        // accepts.
        HashMap<String, String> userMap = new HashMap<String, String>();
        userMap.put("openudid", getOpenUdid());
        userMap.put("macaddress", getMac());
        // Calling this before getRouterMacAddress lets one updateNetworkStatus pass fill both
        // entries.
        userMap.put("wifiName", getWifiName());
        userMap.put("routerMacAddress", getRouterMacAddress());
        userMap.put("hwmodel", getHwModel());
        userMap.put("hwmachine", getHwMachine());
        userMap.put("timestamp", getSystemTimestamp());
        userMap.put("osversion", getOsVersion());
        userMap.put("netstatus", getNetStatus());
        userMap.put("appname", getAppName());
        userMap.put("imei", getImei());
        userMap.put("mobileNetworkCode", getSimOperator());
        userMap.put("brands", getBrand());
        userMap.put("resolution", getResolution());
        userMap.put("screenSize", getScreenSize());
        userMap.put("sdkversion", getSdkVersion());
        userMap.put("androidid", getAndroidId());
        userMap.put("mid", AdStore.getInstance().getMid());
        userMap.put("qq", AdStore.getInstance().getUin());
        userMap.put("chid", AdSetting.getChid());
        userMap.put("pf", getPf());
        userMap.put("appversion", getAppVersionCode());

        return userMap;
    }
}
