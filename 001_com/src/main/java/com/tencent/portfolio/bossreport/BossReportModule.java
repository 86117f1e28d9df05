/*
 * Implements BossReportComponent as a thin adapter with no state of its own. Event-reporting calls
 * forward to static methods of CBossReporter, most identity getters and setters forward to the
 * DeviceInfo singleton, and the channel and UI lookups go to StatConfig. All shared state
 * therefore lives in CBossReporter's static fields and in DeviceInfo. The first startAppStat call,
 * reached through init(String) or reportPage, records the process name that reportActive2 later
 * uses to choose between recording activity locally and broadcasting it.
 */
package com.tencent.portfolio.bossreport;

import android.content.Context;

import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.example.libinterfacemodule.modules.bossreport.LaunchType;
import com.example.libinterfacemodule.modules.bossreport.MidChangedListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.stat.StatConfig;

import java.util.Map;
import java.util.Properties;

public class BossReportModule implements BossReportComponent {
    @Override
    public void init() {
        // Reads the channel and context from PConfigurationCore's static fields, so those must be
        // populated before init() runs.
        StatConfig.setInstallChannel(PConfigurationCore.sApplicationContext, PConfigurationCore.sChannelID);
    }

    @Override
    public void init(String packageName) {
        init();
        // startAppStat ignores every call after the first, so this package name only takes effect
        // on the first start; it also becomes the process name that reportActive2 compares against
        // the main process name.
        CBossReporter.startAppStat(packageName);
    }

    @Override
    public void reportPage(String processName) {
        // Goes through the same one-shot startAppStat as init(String); once statistics have
        // started, this call does nothing.
        CBossReporter.startAppStat(processName);
    }

    @Override
    public void flush() {
        // Starts the stat service under the backup key, guarded by its own flag and independent of
        // the main start.
        CBossReporter.startBackupStat();
    }

    @Override
    public void reportPageExit(String s) {
        CBossReporter.reportQq(s);
    }

    @Override
    public void reportExit(String event) {
        CBossReporter.reportEvent(event);
    }

    @Override
    public void setUserId(String strTickType) {
        // reportTick posts the send to a Handler created on the calling thread, so the caller's
        // thread needs a Looper and the event goes out later, not inline.
        CBossReporter.reportTick(strTickType);
    }

    @Override
    public void reportAction(String event, String key, String value) {
        // Null values are sent as empty strings; the event gets the standard fields added by
        // sendReport.
        CBossReporter.reportSingleProperty(event, key, value);
    }

    @Override
    public void reportDetail(String event, String key1, String value1, String key2, String value2) {
        CBossReporter.reportTwoProperties(event, key1, value1, key2, value2);
    }

    @Override
    public void reportDetailExtended(String event, String key1, String value1, String key2, String value2, String key3,
            String value3) {
        CBossReporter.reportThreeProperties(event, key1, value1, key2, value2, key3, value3);
    }

    @Override
    public void reportFullEvent(String event, String key1, String value1, String key2, String value2, String key3,
            String value3, String key4, String value4) {
        CBossReporter.reportFourProperties(event, key1, value1, key2, value2, key3, value3, key4, value4);
    }

    @Override
    public void reportFullEventExtended(String event, String key1, String value1, String key2, String value2,
            String key3, String value3, String key4, String value4, String key5, String value5) {
        CBossReporter.reportFiveProperties(event, key1, value1, key2, value2, key3, value3, key4, value4, key5, value5);
    }

    @Override
    public void reportEventMap(String event, Map<String, String> properties) {
        // A null map sends nothing; null values inside the map are sent as empty strings.
        CBossReporter.reportMapEvent(event, properties);
    }

    @Override
    public void reportEventProperties(String event, Properties properties) {
        CBossReporter.reportProperties(event, properties);
    }

    @Override
    public void reportEventProperties(String event, Properties properties, boolean sendImmediately) {
        // With sendImmediately true, the event is sent at once with an explicit main key and
        // channel instead of waiting for the periodic strategy.
        CBossReporter.sendReport(event, properties, sendImmediately);
    }

    @Override
    public void setReportType(int activeType) {
        // Only the first activity type from 1 to 3 is recorded in the main process; calls from
        // other processes become a broadcast handled by BossReportReceiver.
        CBossReporter.reportActive2(activeType);
    }

    @Override
    public void setLaunchMode(int mode) {
        CBossReporter.reportInactive(mode);
    }

    @Override
    public void resetReport() {
        // Stores the current time; reportFlush later measures the app_active duration from it.
        CBossReporter.markSessionStart();
    }

    @Override
    public void reportFlush() {
        // Sends app_active with the seconds elapsed since resetReport and the current launch type,
        // then zeroes the stored start time.
        CBossReporter.reportAppActive();
    }

    @Override
    public void reportEventWithValue(Context context, String s, String s1) {
        CBossReporter.reportCustomEvent(context, s, s1);
    }

    @Override
    public void initReport(Context context) {
        CBossReporter.reportDeviceInfo(context);
    }

    @Override
    public void clearCache() {
        CBossReporter.commitEvents();
    }

    @Override
    public void reportEvent(Context context, String s) {
        CBossReporter.beginPage(context, s);
    }

    @Override
    public void reportError(Context context, String s) {
        CBossReporter.endPage(context, s);
    }

    @Override
    public void startSession(Context context) {
        CBossReporter.pausePageStat(context);
    }

    @Override
    public void pauseReport(Context context) {
        CBossReporter.resumePageStat(context);
    }

    @Override
    public void setChannel(String s) {
        // These three setters each send a single event with the given value under the key
        // "position"; only the event name differs.
        CBossReporter.reportSingleProperty("jichu.hongdian.baoguang", "position", s);
    }

    @Override
    public void setVersion(String s) {
        CBossReporter.reportSingleProperty("jichu.hongdian.xiaoshi", "position", s);
    }

    @Override
    public void setBuild(String s) {
        CBossReporter.reportSingleProperty("jichu.hongdian.dianji", "position", s);
    }

    @Override
    public String getChannel() {
        return DeviceInfo.getInstance().getMidMd5();
    }

    @Override
    public String getUserId() {
        return DeviceInfo.getInstance().getMid();
    }

    @Override
    public String getDeviceId(Context context) {
        // Read from the stat SDK's config rather than from DeviceInfo.
        return StatConfig.getUi(context);
    }

    @Override
    public void addMidChangedListener(MidChangedListener listener) {
        DeviceInfo.getInstance().addMidChangedListener(listener);
    }

    @Override
    public void removeMidChangedListener(MidChangedListener listener) {
        DeviceInfo.getInstance().removeMidChangedListener(listener);
    }

    @Override
    public String getVersion() {
        return DeviceInfo.getInstance().getOsVersion();
    }

    @Override
    public String getBuild() {
        return DeviceInfo.getInstance().getDeviceModel();
    }

    @Override
    public String getSource() {
        return DeviceInfo.getInstance().getXgToken();
    }

    @Override
    public void setSource(String source) {
        DeviceInfo.getInstance().setXgToken(source);
    }

    @Override
    public String getExtra() {
        return DeviceInfo.getInstance().getDeviceTag();
    }

    @Override
    public void setExtra(String extra) {
        DeviceInfo.getInstance().setDeviceTag(extra);
    }

    @Override
    public String getSessionId() {
        return DeviceInfo.getInstance().getSecondaryTag();
    }

    @Override
    public void setSessionId(String sessionId) {
        DeviceInfo.getInstance().setSecondaryTag(sessionId);
    }

    @Override
    public boolean isReportEnabled() {
        return DeviceInfo.getInstance().isMidValid();
    }

    @Override
    public String getPageName() {
        return DeviceInfo.getInstance().getMacAddress();
    }

    /**
     * Static, so it can be called without an instance; init() makes the same call with
     * PConfigurationCore's values.
     */
    public static void setInstallChannel(Context context, String channel) {
        StatConfig.setInstallChannel(context, channel);
    }

    @Override
    public void reportLaunch(LaunchType launchType) {
        // The stored type is read by reportAppActive and sent as its action_type property.
        CBossReporter.setLaunchType(launchType);
    }

    @Override
    public LaunchType getLaunchType() {
        return CBossReporter.getLaunchType();
    }
}
