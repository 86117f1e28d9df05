/*
 * Static facade over the stat SDK: it starts the stat services, builds and sends custom key-value
 * events, and tracks app activity and session timing. Most event helpers turn null values into
 * empty strings and converge on sendReport. sendReport records the event locally, enriches it with
 * device, login, app and network fields, and passes it to StatService only when
 * PConfigurationCore.__report_mta_boss_data is set. State lives in static fields: one-shot start
 * flags, the process name from the first startAppStat, a session start time, the launch type, and
 * cached user agent and IP addresses.
 */
package com.tencent.portfolio.bossreport;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.bossreport.LaunchType;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QCrashHandler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPRecordReportDataManager;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.utils.OperationFrequencyManager;
import com.tencent.portfolio.utils.ProcessNameGetUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TRandom;
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.stat.StatServiceImpl;
import com.tencent.stat.StatSpecifyReportedInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 统计上报类
 */
public class CBossReporter {
    private static boolean defaultStatStarted = false;
    private static boolean statStarted = false;
    /** 记录是否切换的那一瞬间上报 start **/
    private static long activeReportTime = 0;
    /**
     * Type of the first activity recorded by reportActive2, set together with activeReportTime;
     * starts at 3.
     */
    private static int lastActiveType = 3;
    /**
     * Counts every reportActive2 call in the main process, including calls after the first is
     * recorded; it only feeds the log lines.
     */
    private static int activeReportCount = 0;
    /** 记录是否切换的那一瞬间上报 end **/

    private static boolean imeiSet = false;
    /**
     * Set by the first startAppStat; until then it is empty, so reportActive2 takes the broadcast
     * path.
     */
    private static String processName = "";
    /**
     * Epoch milliseconds set by markSessionStart and cleared to 0 after reportAppActive; while it
     * is 0, the reported duration is the whole epoch time in seconds.
     */
    private static long sessionStartTime = 0;
    /**
     * Sent as action_type by reportAppActive; stays NORMAL until setLaunchType is called.
     */
    private static LaunchType launchType = LaunchType.NORMAL;
    /**
     * Last resolved addresses, returned unchanged whenever the frequency manager refuses a new
     * lookup; both are empty until the first accepted lookup.
     */
    private static String ipv4Address = "";
    private static String ipv6Address = "";
    /**
     * Empty until resolved; once non-empty, getUserAgent never refreshes it.
     */
    private static String userAgent = "";
    /**
     * Shared by getIpv4 and getIpv6 under the keys "ipv4" and "ipv6"; it decides per key whether a
     * lookup runs.
     */
    private static final OperationFrequencyManager frequencyManager = new OperationFrequencyManager();

    public static void startAppStat(final String processName) {
        if (statStarted) {
            return;
        }

        CBossReporter.processName = processName;
        // When reporting is disabled, only the process name and the flag are set; the SDK is
        // neither configured nor started.
        if (PConfigurationCore.__report_mta_boss_data) {
            StatConfig.setDebugEnable(PConfigurationCore.setBossReporterDebug);
            StatConfig.setAutoExceptionCaught(true);
            configureStatStrategy();
            StatConfig.setEnableConcurrentProcess(true);
            // A failed start is swallowed, and statStarted is still set below, so a later call
            // never retries.
            try {
                StatService.startStatService(PConfigurationCore.sApplicationContext, "MTA_APP_KEY_MAIN", "3.7.16");
            } catch (MtaSDkException e1) {
            }
        }
        statStarted = true;
    }

    public static void startBackupStat() {
        if (defaultStatStarted) {
            return;
        }

        // Set before the reporting check, so a disabled or failing start still counts as done.
        defaultStatStarted = true;

        if (PConfigurationCore.__report_mta_boss_data) {
            StatConfig.setDebugEnable(PConfigurationCore.setBossReporterDebug);
            StatConfig.setAutoExceptionCaught(true);
            configureStatStrategy();
            StatConfig.setEnableConcurrentProcess(true);
            try {
                StatService.startStatService(PConfigurationCore.sApplicationContext, "MTA_APP_KEY_BACKUP", "3.7.16");
            } catch (MtaSDkException e) {
            }
        }
    }

    public static void reportQq(String reportString) {
        QLog.de("BossReporter", "reportQQ: " + reportString);
        if (PConfigurationCore.__report_mta_boss_data) {
            StatService.reportQQ(PConfigurationCore.sApplicationContext, reportString);
        }
    }

    /**
     * Sends an event with no custom properties; sendReport still adds the standard fields.
     */
    public static void reportEvent(String reportString) {
        Properties prop = new Properties();
        sendReport(reportString, prop, false);
    }

    /**
     * Posts to a Handler bound to the calling thread's Looper, so the call throws on a thread
     * without a Looper and the send runs on that thread's next turn rather than inline.
     */
    public static void reportTick(final String strTickType) {
        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                Properties prop = new Properties();
                sendReport(strTickType, prop, false);
            }
        });
    }

    public static void reportSingleProperty(String reportString, String key, String value) {
        // Null values become empty strings because Properties, being a Hashtable, throws on a null
        // value.
        if (value == null) {
            value = "";
        }
        Properties prop = new Properties();
        prop.put(key, value);
        sendReport(reportString, prop, false);
    }

    public static void reportTwoProperties(String event, String key1, String value1, String key2, String value2) {
        if (value1 == null) {
            value1 = "";
        }
        if (value2 == null) {
            value2 = "";
        }
        Properties prop = new Properties();
        prop.put(key1, value1);
        prop.put(key2, value2);
        sendReport(event, prop, false);
    }

    public static void reportThreeProperties(String event, String key1, String value1, String key2, String value2, String key3, String value3) {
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
        prop.put(key1, value1);
        prop.put(key2, value2);
        prop.put(key3, value3);
        sendReport(event, prop, false);
    }

    public static void reportFourProperties(String event, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4) {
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
        prop.put(key1, value1);
        prop.put(key2, value2);
        prop.put(key3, value3);
        prop.put(key4, value4);
        sendReport(event, prop, false);
    }

    public static void reportFiveProperties(String event, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5) {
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
        prop.put(key1, value1);
        prop.put(key2, value2);
        prop.put(key3, value3);
        prop.put(key4, value4);
        prop.put(key5, value5);
        sendReport(event, prop, false);
    }

    public static void reportMapEvent(String event, Map<String, String> properties) {
        Properties prop = new Properties();
        // A null map sends nothing at all, unlike the fixed-arity helpers, which always send.
        if (properties != null) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                prop.put(key, value);
            }
            sendReport(event, prop, false);
        }
    }

    /**
     * The caller's Properties object is passed straight through, so sendReport adds the standard
     * fields into that same object.
     */
    public static void reportProperties(String event, Properties properties) {
        sendReport(event, properties, false);
    }

    public static void sendReport(String cfgSetting, Properties theReport, boolean sendImmediately) {
        // Runs before every send until an IMEI has been found and set.
        setImeiOnce();
        // A null report is replaced with an empty one, so even a bare event carries the standard
        // fields.
        if (theReport == null) {
            theReport = new Properties();
        }
        try {
            // The record is the event name, then "---" and each key=value pair with no separator,
            // e.g. event "e" with {a=1} gives "e---a=1"; pair order follows the Hashtable's key
            // order.
            StringBuilder builder = new StringBuilder(cfgSetting);
            if (theReport.size() > 0) {
                builder.append("---");
                for (Object o : theReport.keySet()) {
                    builder.append(o + "=" + theReport.get(o));
                }
            }

            // 如果上报数据中没有datasource，那么就补一个datasource为native的标记
            if (TextUtils.isEmpty((String) theReport.get("datasource"))) {
                // A caller-supplied datasource is kept. The cast above throws for a non-String
                // value, which the outer catch absorbs, so such an event is logged but not sent.
                theReport.put("datasource", "native");
            }

            // The string is built before datasource and the other standard fields are added, so it
            // holds only what the caller supplied.
            TPRecordReportDataManager.shared().saveReportData(builder.toString());
            // From here on, any null value makes Properties.put throw; the catch then skips the
            // send, but the closing log still runs.
            theReport.put("cert", PConfigurationCore.sSignCert);
            theReport.put("ossig", QCrashHandler.getInstance().getOsSig());

            // 添加qimei到拓展字段
            if (!TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceTag())) {
                theReport.put("_qimei", DeviceInfo.getInstance().getDeviceTag());
            }
            if (!TextUtils.isEmpty(DeviceInfo.getInstance().getSecondaryTag())) {
                theReport.put("_qimei36", DeviceInfo.getInstance().getSecondaryTag());
            }

            // 添加登录信息
            LoginComponent loginComponent = getLoginComponent();
            // Login fields are always present: logged-in users get their own values, while both
            // the no-component case and the logged-out case get the same fixed values with
            // logintype "NO".
            if (loginComponent != null) {
                if (loginComponent.isLoggedIn()) {
                    theReport.put("qq", loginComponent.getAvatarUrl());
                    theReport.put("openId", loginComponent.getOpenId());
                    // Login states 10, 11 and 12 map to fixed labels; any other state falls back
                    // to the user id as logintype.
                    if (loginComponent.getLoginState() == 10) {
                        theReport.put("logintype", "QQ");
                    } else if (loginComponent.getLoginState() == 11) {
                        theReport.put("logintype", "WX");
                    } else if (loginComponent.getLoginState() == 12) {
                        theReport.put("logintype", "PHONE");
                    } else {
                        theReport.put("logintype", loginComponent.getUserId());
                    }
                } else {
                    theReport.put("qq", "10000");
                    theReport.put("openId", "");
                    theReport.put("logintype", "NO");
                }
            } else {
                theReport.put("qq", "10000");
                theReport.put("openId", "");
                theReport.put("logintype", "NO");
            }

            if (loginComponent != null) {
                // check is added whenever a component exists, logged in or not.
                theReport.put("check", loginComponent.getNickname());
            }
            theReport.put("os", "android");
            theReport.put("os_version", JarEnv.S_OS_VERSION_STRING);

            // 添加设备信息
            if (!AppRunningStatus.shared().isAppBackground()) {
                // dev and useragent are added only while the app is in the foreground; the device
                // name is URL-encoded as UTF-8.
                theReport.put("dev", URLEncoder.encode(JarEnv.getDeviceName(), "UTF-8"));
                theReport.put("useragent", getUserAgent());
            }

            theReport.put("app_ver", PConfigurationCore.sAppVersion);
            theReport.put("install_t", PConfigurationCore.sFirstInstallTime);
            theReport.put("launch_times", String.valueOf(PConfigurationCore.sTotalLaunchTimes));
            if (!TextUtils.isEmpty(DeviceInfo.getInstance().getOaid())) {
                theReport.put("oaid", DeviceInfo.getInstance().getOaid());
            }
            theReport.put("buildTime", PConfigurationCore.sBuildTime);
            theReport.put("mid", DeviceInfo.getInstance().getMid());
            theReport.put("random", TRandom.randomInt(0,1000, true));

            
            // Both addresses go through the frequency manager, so most events reuse the last
            // resolved value, and either may be empty.
            theReport.put("ipv4",getIpv4());
            theReport.put("ipv6",getIpv6());


            // Everything above runs even when reporting is disabled, so the local record and the
            // log are kept regardless.
            if (PConfigurationCore.__report_mta_boss_data) {
                // Reapplies the periodic strategy on every send.
                configureStatStrategy();
                // Immediate sends go through StatServiceImpl with an explicit main key and
                // channel; other sends are queued under the SDK's period strategy.
                if (sendImmediately) {
                    StatSpecifyReportedInfo statInfo = new StatSpecifyReportedInfo();
                    statInfo.setSendImmediately(true);
                    statInfo.setAppKey("MTA_APP_KEY_MAIN");
                    statInfo.setInstallChannel(JarEnv.sChannelID);
                    StatServiceImpl.trackCustomKVEvent(PConfigurationCore.sApplicationContext, cfgSetting, theReport, statInfo);
                } else {
                    StatService.trackCustomKVEvent(PConfigurationCore.sApplicationContext, cfgSetting, theReport);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Sits after the try, so it also runs when a step threw; the printed properties then show
        // how far enrichment got.
        QLog.de("BossReporter", "事件名：" + cfgSetting + " 事件内容：" + theReport.toString());
    }


    /**
     * 设置IMEI
     */
    private static void setImeiOnce() {
        // Prefers the SDK's stored IMEI and falls back to JarEnv's; the flag is set only when one
        // is found, so an empty result is retried on the next send.
        if (!imeiSet) {
            String imei = StatConfig.getImei(PConfigurationCore.sApplicationContext);
            if (TextUtils.isEmpty(imei))
                imei = JarEnv.sDeviceIMEI;

            if (!TextUtils.isEmpty(imei)) {
                StatConfig.setImei(PConfigurationCore.sApplicationContext, imei);
                imeiSet = true;
            }
        }
    }

    /**
     * 主进程中记录首次活跃的类型和时间；其他进程通过广播转给主进程
     * @param reportType 上报类型。1:非推送启动/切回；2:推送启动/切回；3:其他。
     */
    public static void reportActive2(int reportType) {
        // Only the main process records activity; the name compared here is the one stored by the
        // first startAppStat.
        if (processName.equals("com.tencent.portfolio")) {
            activeReportCount += 1;

            switch (reportType) {
                case 1:
                    QLog.e("activeReport", "reportActive(ACTIVE_TYPE_NORMAL) cnt = " + activeReportCount);
                    break;
                case 2:
                    QLog.e("activeReport", "reportActive(ACTIVE_TYPE_PUSH) cnt = " + activeReportCount);
                    break;
                case 3:
                    QLog.e("activeReport", "reportActive(ACTIVE_TYPE_OTHER) cnt = " + activeReportCount);
                    break;
                default:
                    break;
            }

            // Once a time is recorded, later calls only count and log, so only the first type from
            // 1 to 3 is kept; e.g. calls with 2 then 1 leave lastActiveType at 2. A first call
            // with another type records nothing and leaves the slot open.
            if (activeReportTime != 0) {
                return;
            }

            if ((reportType == 1) || (reportType == 2)||(reportType == 3)) {
                lastActiveType = reportType;
                activeReportTime = System.currentTimeMillis();
            }
        }else {
            // Other processes broadcast a fixed type 2 with flag 1, whatever reportType was;
            // BossReportReceiver then calls setReportType(2) in the receiving process, which lands
            // back here.
            Intent intent = new Intent("com.tencent.portfolio.bossreport.INVOKEACTION");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O, manifest-declared receivers no longer get implicit broadcasts,
                // so the app's own package is set explicitly.
                intent.setPackage(JarEnv.mApplication.getPackageName());
            }
            intent.putExtra("start_active_type", 2);
            intent.putExtra("NewsGoingActiveFromPush", 1);
            // Only receivers holding the named permission get this broadcast.
            PConfigurationCore.sApplicationContext.sendBroadcast(intent,"com.tencent.portfolio.permission.BROADCAST_RECEIVER");
        }
    }

    public static void markSessionStart() {
        sessionStartTime = System.currentTimeMillis();
    }

    public static void reportAppActive() {
        long now = System.currentTimeMillis();
        Properties custom_properties = new Properties();
        // Duration is whole seconds since markSessionStart; e.g. a start of 10000 ms and a now of
        // 75500 ms give "65".
        custom_properties.put("duration", String.valueOf((now - sessionStartTime) / 1000));
        custom_properties.put("action_type", launchType.getValue());
        sendReport("app_active", custom_properties, false);
        // Cleared after sending, so a second call without a new markSessionStart measures from
        // time 0.
        sessionStartTime = 0;
    }

    /**
     * Not gated by the reporting flag and sent without sendReport's standard fields.
     */
    public static void reportCustomEvent(Context context, String event, String value) {
        StatService.trackCustomEvent(context, event, value);
    }

    public static void reportDeviceInfo(Context context) {
        try {
            // 获取OpenId
            String userToken = "";
            LoginComponent loginComponent = getLoginComponent();
            if (loginComponent != null) {
                if (loginComponent.isLoggedIn()) {
                    userToken = loginComponent.getOpenId();
                }
            }
            // Covers a missing component, a logged-out user, and a logged-in user whose openId is
            // empty.
            if (TextUtils.isEmpty(userToken)) {
                userToken = "not_login";
            }

            String version = PConfigurationCore.sAppVersion;
            String deviceName = JarEnv.getDeviceName();
            String osVersion = JarEnv.S_OS_VERSION_STRING;
            float screenWidth = JarEnv.sScreenWidth;
            float screenHeight = JarEnv.sScreenHeight;
            String carrierName = JarEnv.sCellPhoneCarrierName;

            Properties prop = new Properties();
            // The openId itself is the property key and the summary string is its value, e.g. key
            // "not_login" with "...[screen: 1080.0x1920.0]..."; screen sizes print as floats.
            prop.put(userToken, version + "[device: " + deviceName + "][osVersion: " + osVersion + "][screen: " + screenWidth + "x" + screenHeight + "][carrierName: " + carrierName + "]");
            // Sent directly, skipping sendReport's enrichment and the reporting flag; any
            // exception is silently dropped.
            StatService.trackCustomKVEvent(context, "device", prop);
        } catch (Exception e) {
        }
    }

    public static void commitEvents() {
        if (PConfigurationCore.__report_mta_boss_data) {
            // Flushes queued events only when reporting is enabled.
            StatService.commitEvents(PConfigurationCore.sApplicationContext, -1);
        }
    }

    /**
     * Page and pause/resume tracking go straight to StatService, with no reporting-flag check.
     */
    public static void beginPage(Context context, String page_name) {
        StatService.trackBeginPage(context, page_name);
    }

    public static void endPage(Context context, String page_name) {
        StatService.trackEndPage(context, page_name);
    }

    public static void pausePageStat(Context context) {
        StatService.onPause(context);
    }

    public static void resumePageStat(Context context) {
        StatService.onResume(context);
    }

    private static void configureStatStrategy() {
        // 每15分钟周期上报
        StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
        StatConfig.setSendPeriodMinutes(15);
        StatConfig.setEnableSmartReporting(true);
        // Automatic activity lifecycle tracking is turned off, so page timing comes only from the
        // explicit begin/end and pause/resume calls.
        StatConfig.setAntoActivityLifecycleStat(false);
        StatConfig.setEnableAutoMonitorActivityCycle(false);
    }


    public static void reportInactive(int toInactiveType) {

    }

    private static LoginComponent getLoginComponent() {
        // Callers treat a null result the same as being logged out.
        return MDMG.getComponent(LoginComponent.class);
    }

    public static void setLaunchType(LaunchType launchType) {
        CBossReporter.launchType = launchType;
    }

    public static LaunchType getLaunchType() {
        return launchType;
    }

    private static String getUserAgent() {
        try {
            // Resolution runs only while the cached value is empty: first the persisted cache,
            // then, in the main process, the WebView default user agent, which replaces the cache
            // and is re-persisted when it differs.
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = TPMmkvUtil.getString("user_agent_cache", "");
                // 获取当前进程
                String processName = ProcessNameGetUtil.getProcessName(PConfigurationCore.sApplicationContext);
                // 仅在主进程中获取
                String currentPackageName = PConfigurationCore.sApplicationContext.getPackageName();
                // The main process is the one whose name equals the package name; other processes
                // rely on the persisted value and retry on each call while it is empty.
                if (currentPackageName.equalsIgnoreCase(processName)) {
                    String tmpStr = WebSettings.getDefaultUserAgent(PConfigurationCore.sApplicationContext);
                    if (!TextUtils.isEmpty(tmpStr)) {
                        // UA不为空并且不等于之前的
                        if (!tmpStr.equals(userAgent)) {
                            userAgent = tmpStr;
                            TPMmkvUtil.putString("user_agent_cache", tmpStr);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    private static String getIpv4(){
        // The lookup runs only if the manager accepts the "ipv4" operation with 60000L; on refusal
        // nothing changes and the cached address is returned.
        frequencyManager.getOrCreateFrequency("ipv4", 60000L, new OperationFrequencyManager.OperationCallback() {
            @Override
            public void onOperationAccepted() {
                ipv4Address = resolveHostAddress(true);
            }
            @Override
            public void onOperationRefused() {
            }
        }).tryOperate();

        return ipv4Address;
    }

    private static String getIpv6(){
        // Same scheme under its own key, so IPv4 and IPv6 lookups are accepted or refused
        // separately.
        frequencyManager.getOrCreateFrequency("ipv6", 60000L, new OperationFrequencyManager.OperationCallback() {
            @Override
            public void onOperationAccepted() {
                ipv6Address = resolveHostAddress(false);
            }
            @Override
            public void onOperationRefused() {
            }
        }).tryOperate();

        return ipv6Address;
    }

    private static String resolveHostAddress(boolean isIpv4) {
        try {
            //通过枚举网络接口获取设备IP地址
            List<NetworkInterface> interfaces = Collections.list(NetworkMonitor.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                //得到每一个网络接口绑定的所有ip
                List<InetAddress> addrs = Collections.list(NetworkMonitor.getInetAddresses(intf));
                for (InetAddress addr : addrs) {
                    //非回路地址，即非127.0.0.1
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        //ipv6的地址中会有%以太网    而ipv4没有

                        //用来判断获取的ip地址是不是ipv4的

                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        // The family is judged by whether the text form contains ':'; the first
                        // non-loopback match in interface and address enumeration order wins.
                        if (isIpv4) {
                            //是ipv4
                            if (isIPv4) {
                                return sAddr;
                            }
                        }else {
                            //是ipv6
                            if (!isIPv4) {
                                //ipv6的地址中会有%以太网，所以要截取
                                int delim = sAddr.indexOf('%'); // 去掉 % 后的接口后缀
                                // Strips the zone suffix, e.g. "fe80::1%wlan0" becomes "fe80::1".
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no address of the requested family exists or enumeration throws; the caller
        // then stores and reports an empty string.
        return "";
    }

}
