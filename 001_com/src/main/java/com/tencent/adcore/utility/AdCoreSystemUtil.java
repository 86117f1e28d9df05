/*
 * Gathers device, network, app and account details as strings and string maps, caching many of
 * them in static fields so repeated calls skip the system lookup. The MAC address, Android ID and
 * IMEI getters pass every candidate through AdCoreConfig's isMacAllowed, isAndroidIdAllowed and
 * isImeiAllowed checks before caching it, and the first two also persist accepted values in
 * AdCoreUtils preferences. Lookups that need a Context use the shared AdCoreUtils.CONTEXT, and
 * failures are swallowed so callers get "" or a fallback instead of an exception. getDeviceParams
 * is the aggregator: it calls the getters in turn and adds values from AdCoreStore,
 * AppAdCoreConfig and the screen metrics held in AdCoreUtils. Only the Wi-Fi, SIM operator and
 * IMEI getters are synchronized on the class.
 */
package com.tencent.adcore.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.service.AdCoreStore;
import com.tencent.adcore.service.AppAdCoreConfig;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

public class AdCoreSystemUtil {

    /**
     * Each cache below starts as null, meaning "not read yet"; several getters store "" after a
     * failed read, so later calls return that empty value instead of asking the system again.
     */
    private static String openUdid = null;
    private static String macAddress = null;
    private static String wifiName = null;
    private static String routerMacAddress = null;
    private static String device = null;
    private static String model = null;
    /**
     * osVersion and resolution are filled lazily by getDeviceParams only.
     */
    private static String osVersion;
    private static String brand = null;
    private static String imei = null;
    private static String imeiMd5 = null;
    private static String simOperator = null;
    private static String resolution;
    private static String screenSize = null;
    /**
     * Pattern "0.0" rounds the diagonal to one decimal place, so 5.507 becomes "5.5".
     */
    private static final DecimalFormat screenSizeFormat = new DecimalFormat("0.0");
    private static String androidId = null;
    private static String packageName;

    /**
     * A null result is not cached, so the lookup is retried on the next call; once a non-null
     * value is stored it is never refreshed.
     */
    public static String getOpenUdid() {
        try {
            if (openUdid == null)
                openUdid = OpenUDID.getOpenUDIDInContext();
        } catch (Throwable ignored) {
        }
        return openUdid;
    }

    public static String getMacAddress() {
        // A cached value is reused if the config accepts it, or if it is "", the marker of an
        // earlier failed lookup, so a device with no usable MAC is queried only once per process.
        if (AdCoreConfig.getInstance().isMacAllowed(macAddress) || "".equals(macAddress)) {
            return macAddress;
        }
        macAddress = null;
        try {
            // A previously accepted address is read back from preferences first, so the Wi-Fi
            // system service is only consulted when nothing acceptable was saved.
            String saved = AdCoreUtils.getPreference("macAddress", null);
            if (AdCoreConfig.getInstance().isMacAllowed(saved)) {
                macAddress = saved;
                return macAddress;
            }

            WifiManager wm = (WifiManager) AdCoreUtils.CONTEXT.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                WifiInfo wi = wm.getConnectionInfo();
                if (wi != null) {
                    saved = wi.getMacAddress();
                }
            }

            // If the Wi-Fi read was skipped, saved still holds the rejected preference value and
            // fails this same check, leaving macAddress null.
            if (AdCoreConfig.getInstance().isMacAllowed(saved)) {
                // Stored upper-cased with Locale.US so the saved and returned forms match, e.g.
                // "ab:cd:..." becomes "AB:CD:...".
                macAddress = saved.toUpperCase(Locale.US);
                AdCoreUtils.putPreference("macAddress", macAddress);
            }
        } catch (Throwable ignored) {
        }

        if (macAddress == null) {
            macAddress = "";
        }
        return macAddress;
    }

    /**
     * An empty name is cached as "", so after one failed read this keeps returning "" until
     * refreshWifiInfo is called directly.
     */
    public synchronized static String getWifiName() {
        if (wifiName == null) {
            refreshWifiInfo();
        }

        if (wifiName == null) {
            wifiName = "";
        }

        return wifiName;
    }

    /**
     * Sets wifiName and routerMacAddress together from one connection snapshot, so calling either
     * getter also fills the other cache; with no Context both stay as they were.
     */
    public synchronized static void refreshWifiInfo() {
        Context context = AdCoreUtils.CONTEXT;
        if (context == null) {
            return;
        }
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                WifiInfo wi = wm.getConnectionInfo();
                if (wi != null) {
                    wifiName = wi.getSSID();
                    // Strips the quotes some platforms put around the SSID, e.g. "\"Home\""
                    // becomes "Home".
                    if (wifiName.startsWith("\"") && wifiName.endsWith("\"")) {
                        wifiName = wifiName.substring(1, wifiName.length() - 1);
                    }
                    routerMacAddress = wi.getBSSID();
                    if (!TextUtils.isEmpty(routerMacAddress)) {
                        routerMacAddress = routerMacAddress.toUpperCase();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public synchronized static String getRouterMacAddress() {
        if (routerMacAddress == null) {
            refreshWifiInfo();
        }
        if (routerMacAddress == null) {
            routerMacAddress = "";
        }
        return routerMacAddress;
    }

    /**
     * device, model and brand are read once from Build and cached; on failure "" is cached and the
     * error is logged.
     */
    public static String getDevice() {
        if (null == device) {
            try {
                device = Build.DEVICE;
            } catch (Throwable tr) {
                device = "";
                SLog.e(tr.getMessage());
            }
        }
        return device;
    }

    public static String getModel() {
        if (null == model) {
            try {
                model = Build.MODEL;
            } catch (Throwable tr) {
                model = "";
                SLog.e(tr.getMessage());
            }
        }
        return model;
    }

    public static String getBrand() {
        if (null == brand) {
            try {
                brand = Build.BRAND;
            } catch (Throwable tr) {
                brand = "";
                SLog.e(tr.getMessage());
            }
        }
        return brand;
    }

    /**
     * Wi-Fi is checked first, so a device connected to both Wi-Fi and mobile data reports "wifi";
     * "unavailable" is returned for a null context, a missing ConnectivityManager, no connection
     * of either kind, or any exception.
     */
    public static String getNetworkType(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (null == connectivityManager) {
                    return "unavailable";
                }

                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return "wifi";
                }

                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileInfo != null && (mobileInfo.isConnected() || mobileInfo.isConnectedOrConnecting())) {
                    // Subtypes map as: unknown gives "wwan", the five listed older types give
                    // "2g", LTE gives "4g", and every other subtype, including ones newer than
                    // LTE, falls to "3g".
                    switch (mobileInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            return "wwan";

                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return "2g";
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "4g";
                        default:
                            return "3g";
                    }
                }
            } catch (Throwable ignored) {
            }
        }


        return "unavailable";
    }

    /**
     * The package name is resolved first so the label lookup has an argument; any failure,
     * including a null CONTEXT, yields the fixed fallback label assigned in the catch block.
     */
    public static String getAppName() {
        String appName;
        try {
            Context ctx = AdCoreUtils.CONTEXT;
            appName = ctx.getPackageName();
            PackageManager pm = ctx.getPackageManager();
            appName = pm.getApplicationLabel(pm.getApplicationInfo(
                    appName, 0)).toString();
        } catch (Throwable ignored) {
            appName = "示例应用";
        }

        return appName;
    }

    /**
     * Returns "" when the package info cannot be read; the result is not cached.
     */
    public static String getVersionName() {
        String versionName = "";
        try {
            Context ctx = AdCoreUtils.CONTEXT;
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Throwable ignored) {
        }

        return versionName;
    }

    /**
     * Shared by getImei and getImeiMd5. Unlike getMacAddress there is no "" shortcut and no
     * preference storage, so whether an empty cached value triggers a fresh TelephonyManager query
     * depends only on isImeiAllowed.
     */
    private static String readDeviceId() {
        if (AdCoreConfig.getInstance().isImeiAllowed(imei)) {
            return imei;
        }

        imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) AdCoreUtils.CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String deviceId = tm.getDeviceId();
                if (AdCoreConfig.getInstance().isImeiAllowed(deviceId)) {
                    imei = deviceId;
                }
            }
        } catch (Throwable ignored) {
        }

        if (imei == null) {
            imei = "";
        }

        return imei;
    }

    /**
     * Both this and getImeiMd5 are synchronized on the class, so the imei cache is never written
     * by two threads through these paths at once.
     */
    public synchronized static String getImei() {
        return imeiEnabled ? readDeviceId() : "";
    }

    /**
     * Public switch read by getImei and getImeiMd5; when false both return "" and the device ID is
     * not queried.
     */
    public static boolean imeiEnabled = true;


    public synchronized static String getImeiMd5() {
        // The digest is computed once and cached, including the empty result. When imeiEnabled
        // is false, this returns the empty string without calling readDeviceId.
        if (!imeiEnabled) {
            return "";
        }
        if (imeiMd5 == null) {
            String id = readDeviceId();
            // An empty or null ID yields "" rather than the digest of an empty string.
            if (!TextUtils.isEmpty(id)) {
                imeiMd5 = AdCoreUtils.toMd5(id);
            } else {
                imeiMd5 = "";
            }
        }

        return imeiMd5;
    }

    /**
     * Read at most once per process: if airplane mode is on, the SIM is not ready or the read
     * fails, "" is cached and a SIM that becomes ready later is not seen.
     */
    public synchronized static String getSimOperator() {
        if (simOperator == null) {
            try {
                Context ctx = AdCoreUtils.CONTEXT;

                // Airplane mode is treated as on only when the setting equals 1; a missing setting
                // defaults to 0, meaning off.
                boolean isAirOn = Settings.System.getInt(ctx.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                if (!isAirOn) {
                    TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            simOperator = tm.getSimOperator();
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

    public static String getSdkVersion() {
        return AdCoreSetting.SDK_VERSION;
    }

    public static String getAndroidId() {
        // Mirrors getMacAddress: a cached value is kept if accepted or if it is "", otherwise the
        // saved preference is tried before the system setting.
        if (!AdCoreConfig.getInstance().isAndroidIdAllowed(androidId) && !"".equals(androidId)) {
            androidId = null;
            try {
                String saved = AdCoreUtils.getPreference("androidId", null);
                if (AdCoreConfig.getInstance().isAndroidIdAllowed(saved)) {
                    androidId = saved;
                    return androidId;
                }

                String id = Settings.Secure.getString(AdCoreUtils.CONTEXT.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (id != null) {
                    // Lower-cased with Locale.US before the check, so the saved and returned forms
                    // are consistent.
                    id = id.toLowerCase(Locale.US);
                }

                if (AdCoreConfig.getInstance().isAndroidIdAllowed(id)) {
                    androidId = id;
                    AdCoreUtils.putPreference("androidId", androidId);
                }
            } catch (Throwable ignored) {
            }

            if (androidId == null) {
                androidId = "";
            }

            return androidId;
        }
        return androidId;
    }

    /**
     * Takes the "bucketId" extend info from the ad service handler and stringifies it; a null
     * value or any exception, such as a missing handler, gives "".
     */
    public static String getBucketId() {
        String bucketId = "";
        try {
            Object o = AppAdCoreConfig.getInstance().getAdServiceHandler().getExtendInfo("bucketId");
            if (o != null) {
                bucketId = String.valueOf(o);
            }
        } catch (Throwable ignored) {
        }
        return bucketId;
    }

    /**
     * Default platform tag sent as "pf" by getDeviceParams; setPf replaces it for all later calls
     * and accepts any value, including null.
     */
    private static String pf = "aphone";
    public static String getPf() {
        return pf;
    }

    public static void setPf(String pf) {
        AdCoreSystemUtil.pf = pf;
    }

    /**
     * A new map is built on each call, so callers may modify it; the identifier getters it calls
     * do their own caching, while netstatus, timestamp and the store and config values are read
     * fresh.
     */
    public static HashMap<String, String> getDeviceParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("openudid", AdCoreSystemUtil.getOpenUdid());
        params.put("macaddress", AdCoreSystemUtil.getMacAddress());
        params.put("wifiName", AdCoreSystemUtil.getWifiName());
        params.put("routerMacAddress", AdCoreSystemUtil.getRouterMacAddress());
        params.put("hwmodel", AdCoreSystemUtil.getDevice());
        params.put("hwmachine", AdCoreSystemUtil.getModel());
        // Seconds since the epoch, truncated: 12345678 ms becomes "12345".
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (null == osVersion) {
            osVersion = "Android " + Build.VERSION.RELEASE;
        }
        params.put("osversion", osVersion);
        params.put("netstatus", AdCoreSystemUtil.getNetworkType(AdCoreUtils.CONTEXT));
        // Label and version joined by a space; if the version is unreadable the value ends with a
        // trailing space.
        params.put("appname", AdCoreSystemUtil.getAppName() + " " +
                AdCoreSystemUtil.getVersionName());
        params.put("imei", AdCoreSystemUtil.getImei());
        params.put("imei_md5", AdCoreSystemUtil.getImeiMd5());
        params.put("mobileNetworkCode", AdCoreSystemUtil.getSimOperator());
        params.put("brands", AdCoreSystemUtil.getBrand());

        if (null == resolution) {
            resolution = AdCoreUtils.sWidth + "x" + AdCoreUtils.sHeight;
        }
        params.put("resolution", resolution);
        // Computed only once screen DPI is known; until then screenSize stays null and the map
        // holds a null value under "screenSize". The diagonal is the Pythagorean sum of the width
        // and height quotients: 2.7 and 4.8 give sqrt(7.29 + 23.04) = 5.507, formatted "5.5".
        if (null == screenSize && AdCoreUtils.sDpi != 0) {
            float x = AdCoreUtils.sWidth / AdCoreUtils.sxDpi;
            float y = AdCoreUtils.sHeight / AdCoreUtils.syDpi;
            screenSize = screenSizeFormat.format(Math.sqrt(x * x + y * y));
        }
        params.put("screenSize", screenSize);

        params.put("sdkversion", AdCoreSetting.SDK_VERSION);
        params.put("androidid", AdCoreSystemUtil.getAndroidId());
        params.put("mid", AdCoreStore.getInstance().getMid());
        params.put("omgid", AdCoreStore.getInstance().getOmgid());
        params.put("omgbizid", AdCoreStore.getInstance().getOmgBizId());
        params.put("bucketId", AdCoreSystemUtil.getBucketId());

        // The optional account keys below are added only when non-empty, so an absent value leaves
        // the key out of the map rather than mapping it to "".
        if (!TextUtils.isEmpty(AdCoreStore.getInstance().getUin())) {
            params.put("qq", AdCoreStore.getInstance().getUin());
        }
        if (!TextUtils.isEmpty(AdCoreStore.getInstance().getQqOpenid())) {
            params.put("qqopenid", AdCoreStore.getInstance().getQqOpenid());
        }
        // "openid" prefers getOpenId and falls back to getWxUin only when the former is empty; at
        // most one of them is sent.
        if (!TextUtils.isEmpty(AdCoreStore.getInstance().getOpenId())) {
            params.put("openid", AdCoreStore.getInstance().getOpenId());
        } else if (!TextUtils.isEmpty(AdCoreStore.getInstance().getWxUin())) {
            params.put("openid", AdCoreStore.getInstance().getWxUin());
        }
        if (!TextUtils.isEmpty(AdCoreStore.getInstance().getQqAppid())) {
            params.put("qqappid", AdCoreStore.getInstance().getQqAppid());
        }
        if (!TextUtils.isEmpty(AdCoreStore.getInstance().getConsumerId())) {
            params.put("oauth_consumer_key", AdCoreStore.getInstance().getConsumerId());
        }
        if (!TextUtils.isEmpty(AdCoreStore.getInstance().getAppId())) {
            params.put("appid", AdCoreStore.getInstance().getAppId());
        }
        if (!TextUtils.isEmpty(AppAdCoreConfig.getInstance().getAppChannel())) {
            params.put("app_channel", AppAdCoreConfig.getInstance().getAppChannel());
        }
        params.put("chid", String.valueOf(AdCoreSetting.getChid()));
        params.put("appversion", AdCoreSystemUtil.getAppVersion());
        params.put("pf", AdCoreSystemUtil.getPf());
        params.put("guid", AdCoreStore.getInstance().getGuid());

        // Location keys are added only when a location object is configured; each value goes
        // through nonNullString.
        AppAdCoreConfig.LbsThing lbsThing = AppAdCoreConfig.getInstance().getLbsThing();
        if (null != lbsThing) {
            params.put("latitude", AdCoreUtils.nonNullString(String.valueOf(lbsThing.latitude)));
            params.put("longitude", AdCoreUtils.nonNullString(String.valueOf(lbsThing.longitude)));
            params.put("accuracy", AdCoreUtils.nonNullString(String.valueOf(lbsThing.accuracy)));
            params.put("city", AdCoreUtils.nonNullString(lbsThing.city));
            params.put("street", AdCoreUtils.nonNullString(lbsThing.street));
            params.put("cityId", AdCoreUtils.nonNullString(lbsThing.cityId));
            params.put("addressCode", AdCoreUtils.nonNullString(lbsThing.adCode));
            params.put("provinceId", AdCoreUtils.nonNullString(lbsThing.provinceId));
            params.put("lbs_time", AdCoreUtils.nonNullString(String.valueOf(lbsThing.lbsTime)));
        }

        return params;
    }

    /**
     * Returns a fixed string, independent of the installed package's version name.
     */
    public static String getAppVersion() {
        return "190117";
    }

    /**
     * Same Wi-Fi test as getNetworkType; a missing context or manager, a permission error or any
     * other failure gives false.
     */
    public static boolean isWifiConnected() {
        Context context = AdCoreUtils.CONTEXT;
        if (context == null)
            return false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return info != null && info.getState() == NetworkInfo.State.CONNECTED;
        } catch (SecurityException ignored) {
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * True when the active network is of mobile type, without checking its connection state; the
     * system service lookup sits outside the try block.
     */
    public static boolean isMobileConnected() {
        Context context = AdCoreUtils.CONTEXT;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                try {
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                        return true;
                    }
                } catch (SecurityException ignored) {
                } catch (Throwable ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Unlike isMobileConnected, this requires the active network to be in the CONNECTED state; a
     * null active network gives false.
     */
    public static boolean isNetworkConnected() {
        Context context = AdCoreUtils.CONTEXT;
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null) {
                        return ni.getState() == NetworkInfo.State.CONNECTED;
                    }
                }
            } catch (SecurityException ignored) {
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * Same classification as getNetworkType, with "unavailable" renamed to "offline"; the other
     * values pass through unchanged.
     */
    public static String getNetworkStatus(Context context){
        String netStatus = AdCoreSystemUtil.getNetworkType(context);
        return netStatus.equals("unavailable") ? "offline" : netStatus;
    }

    //获取手机的IP地址
    public static String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                // The inner loop returns on its first element, so the result is the first address
                // of the first interface that has any, of whichever family it is; null is returned
                // if no interface has an address or enumeration throws.
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    return enumIpAddr.nextElement()
                            .getHostAddress();
                }
            }
        } catch (Throwable ex) {
            SLog.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    /**
     * Only the three device identifiers, through the same getters and caches that getDeviceParams
     * uses.
     */
    public static HashMap<String, String> getDeviceIds() {
        HashMap<String, String> params = new HashMap<>();
        params.put("imei", AdCoreSystemUtil.getImei());
        params.put("macaddress", AdCoreSystemUtil.getMacAddress());
        params.put("androidid", AdCoreSystemUtil.getAndroidId());
        return params;
    }

    /**
     * Package name and version joined by an underscore, e.g. "com.example.app" and "1.2" give
     * "com.example.app_1.2".
     */
    public static String getApkName() {
        return getPackageName() + "_" + getVersionName();
    }

    /**
     * A missing CONTEXT caches "", so a name is not retried after an early call made before
     * CONTEXT is set.
     */
    public static String getPackageName() {
        if (packageName == null) {
            try {
                if (AdCoreUtils.CONTEXT != null) {
                    packageName = AdCoreUtils.CONTEXT.getPackageName();
                }
            } catch (Throwable ignored) {
            }
        }

        if (packageName == null) {
            packageName = "";
        }

        return packageName;
    }
}
