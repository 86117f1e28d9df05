/*
 * Static entry points that turn app events into custom key-value events for the StatService
 * statistics SDK. Each report helper packs its arguments into a Properties object and hands it to
 * sendBossEvent. sendBossEvent first records a text copy locally and shows debug or audit tips
 * when those flags are on. It then appends shared device, login and app fields, and tracks the
 * event only when PConfigurationCore.__report_mta_boss_data is set. initWithProcess starts the SDK
 * and also stores the process name that reportActive2 uses to choose between counting locally and
 * broadcasting.
 */
package com.example.func_bossreportmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QCrashHandler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPRecordReportDataManager;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.portfolio.utils.AndroidRom;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TRandom;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.stat.StatServiceImpl;
import com.tencent.stat.StatSpecifyReportedInfo;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class CBossReporter {

    /**
     * Guards for the two init methods. They are independent of each other, so each one may start
     * the SDK once with its own app key.
     */
    private static boolean mtaInitializedWithKey = false;
    private static boolean mtaInitialized = false;
    private static boolean imeiSet = false;
    /**
     * Set by initWithProcess. It stays empty until then, which sends every reportActive2 call down
     * the broadcast branch.
     */
    private static String processName = "";
    /**
     * Millisecond timestamp written by recordAppStartTime. reportAppActive reads it and then
     * resets it to 0.
     */
    private static long appStartTime = 0;

    /**
     * Counts reportActive2 calls made in the main process. It is used only in that method's log
     * lines.
     */
    private static int activeCount = 0;

    /**
     * Stores the process name whether or not reporting is on. When reporting is enabled it
     * configures the SDK (debug flag, automatic exception capture, periodic sending, multi-process
     * support) and starts it with the keyed app key. A start failure is swallowed.
     */
    public static void initWithProcess(String process) {
        if (mtaInitializedWithKey) {
            return;
        }
        processName = process;
        if (PConfigurationCore.__report_mta_boss_data) {
            StatConfig.setDebugEnable(PConfigurationCore.setBossReporterDebug);
            StatConfig.setAutoExceptionCaught(true);
            configureStatStrategy();
            StatConfig.setEnableConcurrentProcess(true);
            try {
                StatService.startStatService(PConfigurationCore.sApplicationContext, "YOUR_MTA_APP_KEY", "3.6.0");
            } catch (MtaSDkException e) {
            }
        }
        // Set even when reporting is off or the start failed, so only the first call ever has an
        // effect.
        mtaInitializedWithKey = true;
    }

    /**
     * Same SDK setup as initWithProcess but with the default app key. It leaves processName
     * untouched.
     */
    public static void initDefaultMta() {
        if (mtaInitialized) {
            return;
        }
        // The flag is set before the start attempt, so a failed start is never retried.
        mtaInitialized = true;
        if (PConfigurationCore.__report_mta_boss_data) {
            StatConfig.setDebugEnable(PConfigurationCore.setBossReporterDebug);
            StatConfig.setAutoExceptionCaught(true);
            configureStatStrategy();
            StatConfig.setEnableConcurrentProcess(true);
            try {
                StatService.startStatService(PConfigurationCore.sApplicationContext, "YOUR_MTA_DEFAULT_APP_KEY", "3.6.0");
            } catch (MtaSDkException e) {
            }
        }
    }

    public static void refreshLoginState() {
        DeviceInfo.getInstance().getMid();
        LoginComponent loginComponent = getLoginComponent();
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            if (loginComponent.getLoginType() == 10) {
                loginComponent.getUserId();
            } else if (loginComponent.getLoginType() == 11) {
                loginComponent.getUserId();
            }
        }
    }

    /**
     * Sets the account on the SDK only when reporting is on, and toasts the value when
     * setBossReporterDebug is on. It does not pass through sendBossEvent, so no shared fields or
     * local record are added.
     */
    public static void reportQq(String qq) {
        QLog.de("BossReporter", "reportQQ: " + qq);
        if (PConfigurationCore.__report_mta_boss_data) {
            StatService.reportQQ(PConfigurationCore.sApplicationContext, qq);
        }
        if (PConfigurationCore.setBossReporterDebug) {
            Toast.makeText(PConfigurationCore.sApplicationContext, qq, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs both arguments, but passes only openId to the SDK and to the debug toast.
     */
    public static void reportWx(String wx, String openId) {
        QLog.de("BossReporter", "reportWX: " + wx + " Bind QQ: " + openId);
        if (PConfigurationCore.__report_mta_boss_data) {
            StatService.reportQQ(PConfigurationCore.sApplicationContext, openId);
        }
        if (PConfigurationCore.setBossReporterDebug) {
            Toast.makeText(PConfigurationCore.sApplicationContext, openId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The event carries no caller properties, but sendBossEvent still adds the shared fields.
     */
    public static void reportEventName(String eventName) {
        sendBossEvent(eventName, new Properties(), false);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread. The event is built and sent on a later turn of that
     * loop, not inside the caller.
     */
    public static void reportEventAsync(final String eventName) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Properties prop = new Properties();
                sendBossEvent(eventName, prop, false);
            }
        });
    }

    /**
     * Properties is a Hashtable and rejects null values, so a null value becomes an empty string.
     * A null propertyName still throws NullPointerException here, because this put runs before
     * sendBossEvent's try block.
     */
    public static void reportSingleProperty(String eventName, String propertyName, String propertyValue) {
        if (propertyValue == null) {
            propertyValue = "";
        }
        Properties prop = new Properties();
        prop.put(propertyName, propertyValue);
        sendBossEvent(eventName, prop, false);
    }

    /**
     * Same null handling as reportSingleProperty. If name1 equals name2, the second value replaces
     * the first.
     */
    public static void reportTwoProperties(String eventName, String name1, String value1, String name2, String value2) {
        if (value1 == null) {
            value1 = "";
        }
        if (value2 == null) {
            value2 = "";
        }
        Properties prop = new Properties();
        prop.put(name1, value1);
        prop.put(name2, value2);
        sendBossEvent(eventName, prop, false);
    }

    /**
     * Same pattern with three pairs; a repeated name keeps only its last value.
     */
    public static void reportThreeProperties(String eventName, String name1, String value1, String name2, String value2, String name3, String value3) {
        if (value1 == null) {
            value1 = "";
        }
        if (value2 == null) {
            value2 = "";
        }
        if (value3 == null) {
            value3 = "";
        }
        Properties prop = new Properties();
        prop.put(name1, value1);
        prop.put(name2, value2);
        prop.put(name3, value3);
        sendBossEvent(eventName, prop, false);
    }

    public static void reportFourProperties(String eventName, String name1, String value1, String name2, String value2, String name3, String value3, String name4, String value4) {
        if (value1 == null) {
            value1 = "";
        }
        if (value2 == null) {
            value2 = "";
        }
        if (value3 == null) {
            value3 = "";
        }
        if (value4 == null) {
            value4 = "";
        }
        Properties prop = new Properties();
        prop.put(name1, value1);
        prop.put(name2, value2);
        prop.put(name3, value3);
        prop.put(name4, value4);
        sendBossEvent(eventName, prop, false);
    }

    public static void reportFiveProperties(String eventName, String name1, String value1, String name2, String value2, String name3, String value3, String name4, String value4, String name5, String value5) {
        if (value1 == null) {
            value1 = "";
        }
        if (value2 == null) {
            value2 = "";
        }
        if (value3 == null) {
            value3 = "";
        }
        if (value4 == null) {
            value4 = "";
        }
        if (value5 == null) {
            value5 = "";
        }
        Properties prop = new Properties();
        prop.put(name1, value1);
        prop.put(name2, value2);
        prop.put(name3, value3);
        prop.put(name4, value4);
        prop.put(name5, value5);
        sendBossEvent(eventName, prop, false);
    }

    /**
     * A null map sends nothing at all, while an empty map still sends the bare event. Null values
     * become empty strings, but a null key throws NullPointerException.
     */
    public static void reportMap(String eventName, Map<String, String> map) {
        Properties prop = new Properties();
        if (map != null) {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                prop.put(key, value);
            }
            sendBossEvent(eventName, prop, false);
        }
    }

    /**
     * Passes the caller's object straight through. After this returns, that object also holds the
     * shared fields sendBossEvent adds.
     */
    public static void reportProperties(String eventName, Properties properties) {
        sendBossEvent(eventName, properties, false);
    }

    /**
     * Every report helper in this class ends here with sendImmediately false. The order of steps
     * matters: the text record is built from the caller's properties alone, and datasource
     * defaults to native before the debug and audit tips see the data. The shared fields are added
     * last, so only the SDK receives them. The given Properties object is modified in place.
     */
    public static void sendBossEvent(String eventName, Properties properties, boolean sendImmediately) {
        // Runs first so that, when an IMEI is known, the SDK has it before this event is tracked.
        ensureImei();
        if (properties == null) {
            properties = new Properties();
        }
        try {
            // Record text is the event name, then ---, then each key=value with no separator
            // between pairs, in Hashtable iteration order. For event e with a=1 and b=2 it reads
            // e---a=1b=2 or e---b=2a=1.
            StringBuilder sbContent = new StringBuilder(eventName);
            if (properties.size() > 0) {
                sbContent.append("---");
                Set<Object> keySet = properties.keySet();
                for (Object key : keySet) {
                    sbContent.append(key + "=" + properties.get(key));
                }
            }
            // A non-String datasource value makes this cast throw. The catch below then skips
            // everything that follows, including tracking.
            String dataSource = (String) properties.get("datasource");
            if (TextUtils.isEmpty(dataSource)) {
                properties.put("datasource", "native");
            }
            TPRecordReportDataManager.shared().saveReportData(sbContent.toString());
            TPSniffer.shared().recordLogForBossReport(sbContent.toString());
            // These two hooks see the caller's fields plus datasource, but not the cert, login or
            // device fields added below.
            if (PConfigurationCore.setBossReporterDebug) {
                sendDebugTips(eventName, properties);
            }
            if (PConfigurationCore.bossAutoCheck) {
                CBossTips.getInstance().recordStatistics(eventName, properties);
            }
            // Hashtable rejects null values. If sSignCert or the OS signature is null, the
            // NullPointerException lands in the catch and the event is not tracked.
            properties.put("cert", PConfigurationCore.sSignCert);
            properties.put("ossig", QCrashHandler.getInstance().getOsSig());

            if (!TextUtils.isEmpty(DeviceInfo.getInstance().getAuxToken1())) {
                properties.put("_qimei", DeviceInfo.getInstance().getAuxToken1());
            }
            if (!TextUtils.isEmpty(DeviceInfo.getInstance().getAuxToken2())) {
                properties.put("_qimei36", DeviceInfo.getInstance().getAuxToken2());
            }

            // Login type 10 is labelled QQ, and any other type while logged in, not only 11, is
            // labelled WX. Without a login module, or with no logged-in user, account 10000 and an
            // empty openId are sent with logintype NO.
            LoginComponent loginComponent = getLoginComponent();
            if (loginComponent != null) {
                if (loginComponent.isLoggedIn()) {
                    int logimType = loginComponent.getLoginType();
                    if (logimType == 10) {
                        String qqStr = loginComponent.getUserId();
                        if (qqStr == null) {
                            qqStr = "";
                        }
                        String openIdStr = loginComponent.getOpenId();
                        if (openIdStr == null) {
                            openIdStr = "";
                        }
                        properties.put("qq", qqStr);
                        properties.put("openId", openIdStr);
                        properties.put("logintype", "QQ");
                    } else {
                        String openId1Str = loginComponent.getUserId() == null ? "" : loginComponent.getUserId();
                        String openIdStr = loginComponent.getOpenId();
                        if (openIdStr == null) {
                            openIdStr = "";
                        }
                        properties.put("qq", openId1Str);
                        properties.put("openId", openIdStr);
                        properties.put("logintype", "WX");
                    }
                } else {
                    properties.put("qq", "10000");
                    properties.put("openId", "");
                    properties.put("logintype", "NO");
                }
            } else {
                properties.put("qq", "10000");
                properties.put("openId", "");
                properties.put("logintype", "NO");
            }

            properties.put("os", "android");
            properties.put("os_version", JarEnv.sOsVersionString);
            // The device name is URL-encoded as UTF-8, so reserved characters become escapes; for
            // example, a space becomes +.
            properties.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            properties.put("app_ver", PConfigurationCore.sAppVersion);
            properties.put("install_t", PConfigurationCore.sFirstInstallTime);
            properties.put("launch_times", String.valueOf(PConfigurationCore.sTotalLaunchTimes));
            // OAID and VAID are sent only as a pair: on a supported ROM and when both are
            // non-empty.
            if (AndroidRom.isOaidSupportedRom() && !TextUtils.isEmpty(JarEnv.oaid) && !TextUtils.isEmpty(JarEnv.vaid)) {
                properties.put("oaid", JarEnv.oaid);
                properties.put("vaid", JarEnv.vaid);
            }
            properties.put("buildTime", PConfigurationCore.sBuildTime);
            properties.put("mid", DeviceInfo.getInstance().getMid());
            properties.put("random", TRandom.randomInt(0, 1000));
            if (PConfigurationCore.__report_mta_boss_data) {
                // Re-applies the periodic 30-minute strategy before every track call.
                configureStatStrategy();
                // The immediate path builds its own reported-info object with the keyed app key
                // and install channel and calls StatServiceImpl directly. The normal path leaves
                // send timing to the configured strategy.
                if (sendImmediately) {
                    StatSpecifyReportedInfo info = new StatSpecifyReportedInfo();
                    info.setSendImmediately(true);
                    info.setAppKey("YOUR_MTA_APP_KEY");
                    info.setInstallChannel(JarEnv.sChannelID);
                    StatServiceImpl.trackCustomKVEvent(PConfigurationCore.sApplicationContext, eventName, properties, info);
                } else {
                    StatService.trackCustomKVEvent(PConfigurationCore.sApplicationContext, eventName, properties);
                }
            }
        } catch (Exception e) {
            // Any failure above is printed and swallowed, so callers never see it. If the throw
            // came before the SDK call, the event is simply not tracked.
            e.printStackTrace();
        }
        // Runs after the try, so the event and whatever properties were filled in are logged even
        // when sending failed.
        QLog.de("BossReporter", "事件名：" + eventName + " 事件内容：" + properties.toString());
    }

    /**
     * Appends a new entry to the float window through addBossData. sendFloatTips instead calls
     * updateBossData and is used for page-view markers.
     */
    private static void sendDebugTips(String eventName, Properties properties) {
        CBossTips.getInstance().showDebugFloat(eventName, properties);
    }

    private static void sendFloatTips(String eventName, Properties properties) {
        CBossTips.getInstance().showFloatTips(eventName, properties);
    }

    /**
     * Takes the IMEI from the SDK, or from JarEnv if the SDK has none, and stores it. If neither has
     * one, it checks again on the next event.
     */
    private static void ensureImei() {
        if (imeiSet) {
            return;
        }
        String imei = StatConfig.getImei(PConfigurationCore.sApplicationContext);
        if (TextUtils.isEmpty(imei)) {
            imei = JarEnv.sDeviceIMEI;
        }
        if (!TextUtils.isEmpty(imei)) {
            StatConfig.setImei(PConfigurationCore.sApplicationContext, imei);
            imeiSet = true;
        }
    }

    /**
     * Type and time of the first qualifying reportActive2 call in the main process.
     * firstActiveTime stays 0 until then, and this class never resets it, so later calls cannot
     * change either field.
     */
    public static int activeType = 3;
    public static long firstActiveTime = 0;

    /**
     * In the main process, each call is counted and logged, but only the first call with type 1, 2
     * or 3 is stored. Example: calls with 2 then 1 leave activeType 2 and activeCount 2. In any
     * other process, including before initWithProcess has set a name, the argument is ignored and
     * start type 2 is always sent.
     */
    public static void reportActive2(int activeType) {
        if (processName.equals("com.tencent.portfolio")) {
            activeCount += 1;
            switch (activeType) {
                case 1:
                    QLog.e("activeReport", "reportActive(ACTIVE_TYPE_NORMAL) cnt = " + activeCount);
                    break;
                case 2:
                    QLog.e("activeReport", "reportActive(ACTIVE_TYPE_PUSH) cnt = " + activeCount);
                    break;
                case 3:
                    QLog.e("activeReport", "reportActive(ACTIVE_TYPE_OTHER) cnt = " + activeCount);
                    break;
            }

            if (firstActiveTime != 0) {
                return;
            }
            // A type outside 1 to 3 is counted above but never stored, which leaves the slot open
            // for a later valid call.
            if (activeType == 1 || activeType == 2 || activeType == 3) {
                // Qualified with the class name because the parameter shadows the static field.
                CBossReporter.activeType = activeType;
                firstActiveTime = System.currentTimeMillis();
            }
        } else {
            // Other processes forward the active event to the main process by broadcast
            Intent intent2Activie = new Intent("com.tencent.portfolio.bossreport.INVOKEACTION");
            // From Android 8.0, implicit broadcasts do not reach most manifest-declared receivers,
            // so the intent is limited to this app's package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent2Activie.setPackage(JarEnv.mApplication.getPackageName());
            }
            intent2Activie.putExtra("start_active_type", 2);
            intent2Activie.putExtra("NewsGoingActiveFromPush", 1);
            // Only receivers holding this permission get the broadcast.
            PConfigurationCore.sApplicationContext.sendBroadcast(intent2Activie, "com.tencent.portfolio.permission.BROADCAST_RECEIVER");
        }
    }

    /**
     * Goes straight to the SDK with no reporting-flag check and no shared fields. The same holds
     * for every other method below that takes a Context.
     */
    public static void beginCustomEvent(Context ctx, String eventId, String millisecond) {
        StatService.trackCustomBeginEvent(ctx, eventId, millisecond);
    }

    public static void endCustomEvent(Context ctx, String eventId, String millisecond) {
        StatService.trackCustomEndEvent(ctx, eventId, millisecond);
    }

    public static void recordAppStartTime() {
        appStartTime = System.currentTimeMillis();
    }

    /**
     * Duration is whole seconds since recordAppStartTime, truncated: a 90,500 ms gap gives 90. If
     * recordAppStartTime was not called since the last report, appStartTime is 0 and the value is
     * seconds since the epoch.
     */
    public static void reportAppActive() {
        long now = System.currentTimeMillis();
        Properties prop = new Properties();
        prop.put("duration", String.valueOf((now - appStartTime) / 1000));

        // On the ROM this check detects, a non-empty stored channel id is added as huawei_ch.
        if (TPRomUtils.checkIsHuaweiRom()) {
            String huaweiSpecialChannelId = TPMmkvUtil.getString("huawei_special_channel_id");
            if (!TextUtils.isEmpty(huaweiSpecialChannelId)) {
                prop.put("huawei_ch", huaweiSpecialChannelId);
            }
        }
        sendBossEvent("app_active", prop, false);
        // Reset so the next duration needs a fresh recordAppStartTime.
        appStartTime = 0;
    }

    public static void reportCustomEvent(Context ctx, String event_id, String action) {
        StatService.trackCustomEvent(ctx, event_id, action);
    }

    /**
     * An empty action, key or value drops the event silently. This path skips sendBossEvent, so no
     * shared fields or local record are added.
     */
    public static void reportCustomKvEvent(Context ctx, String action, String k, String v) {
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
            return;
        }
        Properties prop = new Properties();
        prop.put(k, v);
        StatService.trackCustomKVEvent(ctx, action, prop);
    }

    /**
     * Sends one device event. Its single key is the user's openId, or not_login when logged out or
     * when the openId is empty. Its value packs version, device, OS, screen and carrier, e.g.
     * V[device: D][osVersion: O][screen: 1080x2340][carrierName: C]. Any exception is swallowed.
     */
    public static void reportDeviceInfo(Context ctx) {
        try {
            Properties prop = new Properties();
            String openId = "";
            LoginComponent loginComponent = getLoginComponent();
            if (loginComponent != null && loginComponent.isLoggedIn()) {
                // A null openId here is treated like an empty one by TextUtils.isEmpty below.
                openId = loginComponent.getOpenId();
            }
            String key = TextUtils.isEmpty(openId) ? "not_login" : openId;
            String value = PConfigurationCore.sAppVersion + "[device: " + JarEnv.sDeviceName + "][osVersion: " + JarEnv.sOsVersionString + "][screen: " + JarEnv.sScreenWidth + "x" + JarEnv.sScreenHeight + "][carrierName: " + JarEnv.sCellPhoneCarrierName + "]";
            prop.put(key, value);
            StatService.trackCustomKVEvent(ctx, "device", prop);
        } catch (Exception e) {
        }
    }

    public static void commitEvents() {
        if (PConfigurationCore.__report_mta_boss_data) {
            StatService.commitEvents(PConfigurationCore.sApplicationContext, -1);
        }
    }

    /**
     * With setBossReporterDebug on, updates the float window with the page name and a start
     * marker. An empty name sends empty properties instead.
     */
    public static void beginPageView(Context ctx, String name) {
        StatService.trackBeginPage(ctx, name);
        if (PConfigurationCore.setBossReporterDebug) {
            Properties properties = new Properties();
            if (!TextUtils.isEmpty(name)) {
                properties.put("曝光开始", "");
            }
            sendFloatTips(name, properties);
        }
    }

    /**
     * Mirror of beginPageView, using an end marker.
     */
    public static void endPageView(Context ctx, String name) {
        StatService.trackEndPage(ctx, name);
        if (PConfigurationCore.setBossReporterDebug) {
            Properties properties = new Properties();
            if (!TextUtils.isEmpty(name)) {
                properties.put("曝光结束", "");
            }
            sendFloatTips(name, properties);
        }
    }

    public static void pauseStat(Context context) {
        StatService.onPause(context);
        if (PConfigurationCore.setBossReporterDebug) {
        }
    }

    public static void resumeStat(Context context) {
        StatService.onResume(context);
        if (PConfigurationCore.setBossReporterDebug) {
        }
    }

    /**
     * Shared by both init methods and by every tracked sendBossEvent call. It sets periodic
     * sending every 30 minutes with smart reporting enabled.
     */
    private static void configureStatStrategy() {
        StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
        StatConfig.setSendPeriodMinutes(30);
        StatConfig.setEnableSmartReporting(true);
    }

    /**
     * May return null when no login module is registered; every caller in this class checks for
     * that.
     */
    private static LoginComponent getLoginComponent() {
        return ModuleManager.getModule(LoginComponent.class);
    }

    public static void reserved(int reserved2) {
    }
}
