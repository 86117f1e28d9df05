/*
 * Static facade that forwards configuration to the statistics settings in StatConfig and to the
 * GUID client settings in GuidConfig and GuidClient. Most setters pass their value straight
 * through. setStatReportUrl and setStateReportDomain also update the report URL that WDKService
 * keeps. setGuidDomain sets a flag that WDKService checks before its automatic GUID reporting and
 * before adding the GUID to events.
 */
package com.tencent.omg.WDK;

import android.content.Context;
import android.util.Log;

import com.tencent.oma.push.guid.GuidClient;
import com.tencent.oma.push.guid.GuidConfig;
import com.tencent.oma.push.guid.Mode;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;

public class WDKConfig {

    /**
     * Volatile, so a domain set on one thread is seen by WDKService calls made on other threads;
     * once setGuidDomain has run, the flag is never reset to false.
     */
    private static volatile boolean isGuidDomainSet = false;

    /**
     * When one of these is passed as the level to WDKService.trackAppDebugLog, it is stored as its
     * decimal string, so WARNING is sent as "3".
     */
    public static final int TRACE = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARNING = 3;
    public static final int FATAL = 4;

    public static void setDebugEnable(boolean enabled) {

        Log.e("debug_tag", "debug flag = " + enabled);

        // for mta
        StatConfig.setDebugEnable(enabled);

        // for guid
        GuidConfig.setDebugEnabled(enabled);
    }

    public static String getCustomProperty(String property) {
        return StatConfig.getCustomProperty(property);
    }

    public static String getCustomProperty(String property, String defaultValue) {
        return StatConfig.getCustomProperty(property, defaultValue);
    }


    /**
     * True only when the property's value is exactly "1". A missing property falls back to "0" and
     * gives false, and values such as "true" or "01" also give false.
     */
    public static boolean getDebugSwitch(String key) {
        String temp = getCustomProperty(key, "0");
        return "1".equals(temp);
    }

    /**
     * These codes are not matched by name: setStatSendStrategy uses the number as an index into
     * StatReportStrategy.values().
     */
    public static final int INSTANT = 1;
    public static final int ONLY_WIFI = 2;
    public static final int BATCH = 3;
    public static final int APP_LAUNCH = 4;
    public static final int DEVELOPER = 5;
    public static final int PERIOD = 6;

    /**
     * value is an array index, so it must lie between 0 and the enum's constant count minus one,
     * or ArrayIndexOutOfBoundsException is thrown; for example, 1 (INSTANT) selects the second
     * declared constant.
     */
    public static void setStatSendStrategy(int value) {
        StatConfig.setStatSendStrategy(StatReportStrategy.values()[value]);
    }

    public static void setEnableSmartReporting(boolean enable) {
        StatConfig.setEnableSmartReporting(enable);
    }

    public static void setMaxStoreEventCount(int count) {
        StatConfig.setMaxStoreEventCount(count);
    }

    public static void setMaxBatchReportCount(int count) {
        StatConfig.setMaxBatchReportCount(count);
    }

    public static void setAutoExceptionCaught(boolean enable) {
        StatConfig.setAutoExceptionCaught(enable);
    }

    public static void setSendPeriodMinutes(int minutes) {
        StatConfig.setSendPeriodMinutes(minutes);
    }

    public static void setMaxSendRetryCount(int count) {
        StatConfig.setMaxSendRetryCount(count);
    }

    public static void setMaxParallelTimmingEvents(int nMaxParallelTimmingEvents) {
        StatConfig.setMaxParallelTimmingEvents(nMaxParallelTimmingEvents);
    }

    public static void setInstallChannel(String channel) {
        StatConfig.setInstallChannel(channel);
    }

    public static void setAppKey(String appKey) {
        StatConfig.setAppKey(appKey);
    }

    public static void setEnableStatService(boolean enable) {
        StatConfig.setEnableStatService(enable);
    }

    public static void setMaxSessionStatReportCount(int nMaxSessionStatReportCount) {
        StatConfig.setMaxSessionStatReportCount(nMaxSessionStatReportCount);
    }

    public static void setEnableConcurrentProcess(boolean enableConcurrentProcess) {
        StatConfig.setEnableConcurrentProcess(enableConcurrentProcess);
    }

    /**
     * 设置用户唯一标识
     */
    public static void setCustomUserId (Context context, String userID) {
        StatConfig.setCustomUserId(context, userID);
    }

    public static void getMid(Context context) {
        StatConfig.getMid(context);
    }

    /**
     * 设置上报地址
     */
    public static void setStatReportUrl(String reportUrl) {
        StatConfig.setStatReportUrl(reportUrl);
        // WDKService stores the URL too, so its per-call setReportUrl(Context) re-applies this URL
        // instead of choosing one from the app key; a null URL makes it throw a RuntimeException.
        WDKService.setReportUrl(reportUrl);
    }

    /**
     * 设置上报地址
     * @param reportDomain 仅仅为域名地址，不包含端口号及http
     */
    public static void setStateReportDomain(String reportDomain) {
        WDKService.setReportDomain(reportDomain);
    }

    public static Mode getRunningMode() {
        return GuidConfig.getMode();
    }

    public static void setRunningMode(Mode mode) {
        GuidConfig.setMode(mode);
    }

    public static void setGuidDomain(String domain) {
        GuidConfig.setGuidDomain(domain);
        // From here on, WDKService's onResume and onPause and its event tagging call the GUID
        // client; the flag is set only after the domain has been handed to GuidConfig.
        isGuidDomainSet = true;
    }

    static boolean isGuidInUse() {
        return isGuidDomainSet;
    }

    public static String getGuidDomain() {
        return GuidConfig.getGuidDomain();
    }

    public static void setLogReportDomain(String domain) {
        // This goes to the GUID client's log host, not to the statistics report URL.
        GuidClient.setLogHost(domain);
    }

}
