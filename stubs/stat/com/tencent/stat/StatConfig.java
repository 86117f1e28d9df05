// Stand-in for the MTA statistics SDK's settings (com.tencent.stat.StatConfig): the settings are kept
// in memory; the device ids (mid, imei, user id) are kept in the app's preferences.
package com.tencent.stat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Properties;
import java.util.UUID;

/**
 * Every setting lives in a static volatile field, so it lasts only as long as the process; only
 * the custom user id, imei and mid are written to a private preferences file. Most setters just
 * store their value, and only the store limit and the enable flag are read by StatService here.
 */
public class StatConfig {

    private static final String PREFS = "mta_stat_config";

    private static volatile boolean debugEnable;
    private static volatile boolean autoExceptionCaught;
    private static volatile boolean enableConcurrentProcess;
    private static volatile boolean enableSmartReporting;
    private static volatile boolean enableStatService = true;
    private static volatile boolean autoActivityLifecycleStat = true;
    private static volatile boolean autoMonitorActivityCycle = true;
    private static volatile StatReportStrategy statSendStrategy = StatReportStrategy.APP_LAUNCH;
    private static volatile int sendPeriodMinutes = 24 * 60;
    private static volatile int maxStoreEventCount = 1024;
    private static volatile int maxBatchReportCount;
    private static volatile int maxSendRetryCount = 3;
    private static volatile int maxParallelTimmingEvents = 1024;
    private static volatile int maxSessionStatReportCount;
    private static volatile String appKey;
    private static volatile String installChannel;
    private static volatile String statReportUrl;
    private static final Properties customProperties = new Properties();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }

    public static void setAutoExceptionCaught(boolean enable) {
        autoExceptionCaught = enable;
    }

    public static void setEnableConcurrentProcess(boolean enable) {
        enableConcurrentProcess = enable;
    }

    public static void setEnableSmartReporting(boolean enable) {
        enableSmartReporting = enable;
    }

    public static void setEnableStatService(boolean enable) {
        enableStatService = enable;
    }

    public static boolean isEnableStatService() {
        return enableStatService;
    }

    public static void setAntoActivityLifecycleStat(boolean enable) {
        autoActivityLifecycleStat = enable;
    }

    public static void setEnableAutoMonitorActivityCycle(boolean enable) {
        autoMonitorActivityCycle = enable;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        statSendStrategy = strategy;
    }

    public static StatReportStrategy getStatSendStrategy() {
        return statSendStrategy;
    }

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
    }

    public static void setMaxStoreEventCount(int count) {
        maxStoreEventCount = count;
    }

    public static int getMaxStoreEventCount() {
        return maxStoreEventCount;
    }

    public static void setMaxBatchReportCount(int count) {
        maxBatchReportCount = count;
    }

    public static void setMaxSendRetryCount(int count) {
        maxSendRetryCount = count;
    }

    public static void setMaxParallelTimmingEvents(int count) {
        maxParallelTimmingEvents = count;
    }

    public static void setMaxSessionStatReportCount(int count) {
        maxSessionStatReportCount = count;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppKey(Context context) {
        return appKey;
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static void setInstallChannel(Context context, String channel) {
        installChannel = channel;
    }

    public static String getInstallChannel(Context context) {
        return installChannel;
    }

    public static void setStatReportUrl(String url) {
        statReportUrl = url;
    }

    public static String getStatReportUrl() {
        return statReportUrl;
    }

    public static String getCustomProperty(String key) {
        return customProperties.getProperty(key);
    }

    public static String getCustomProperty(String key, String defaultValue) {
        return customProperties.getProperty(key, defaultValue);
    }

    public static void setCustomUserId(Context context, String userId) {
        prefs(context).edit().putString("custom_user_id", userId).apply();
    }

    public static void setImei(Context context, String imei) {
        prefs(context).edit().putString("imei", imei).apply();
    }

    public static String getImei(Context context) {
        return prefs(context).getString("imei", null);
    }

    /** The device's MTA id: made once, then kept. */
    public static synchronized String getMid(Context context) {
        SharedPreferences sp = prefs(context);
        String mid = sp.getString("mid", null);
        if (mid == null) {
            mid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("mid", mid).apply();
        }
        return mid;
    }

    /** The user identifier sent with events: the imei if one was set, else the mid. */
    public static String getUi(Context context) {
        // An empty imei counts as unset, so the mid is made or reused instead.
        String imei = getImei(context);
        return imei != null && !imei.isEmpty() ? imei : getMid(context);
    }
}
