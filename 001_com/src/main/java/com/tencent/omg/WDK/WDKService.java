/*
 * Static wrapper that sends lifecycle events, custom events, errors and speed tests to
 * StatService, and points StatConfig at a chosen report URL before most of these calls. The URL is
 * kept in chooseUrl. It is set either explicitly through setReportUrl(String) or setReportDomain,
 * or otherwise resolved from the configured app key on first use. After WDKConfig.setGuidDomain
 * has run, onResume and onPause also report to the GUID client, and the event methods add the GUID
 * to their key-value data. Each GUID method calls GuidClient.enableAppKey before it uses the
 * shared client instance.
 */
package com.tencent.omg.WDK;

import android.content.Context;

import com.tencent.oma.push.guid.GuidCallBack;
import com.tencent.oma.push.guid.GuidClient;
import com.tencent.oma.push.guid.GuidSdkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Map;
import java.util.Properties;

public class WDKService {

    /**
     * Null until it is set explicitly or resolved from the app key; once it is non-null it is
     * reused, so a later change of app key does not switch the URL.
     */
    private static volatile String chooseUrl = null;

    private static final String DEFAULT_URL = "http://mta-report.example:80/mstat/report";

    /**
     * Used when the app key equals either of the two phone keys below; the TV key selects
     * VIDEO_TV_URL, and any other key selects DEFAULT_URL.
     */
    private static final String VIDEO_URL = "http://mta-report-video.example:80/mstat/report";
    private static final String VIDEO_APHONE_APPKEY = "YOUR_APHONE_APP_KEY";
    private static final String VIDEO_IPHONE_APPKEY = "YOUR_IPHONE_APP_KEY";

    private static final String VIDEO_TV_URL = "http://mta-report-tv.example:80/mstat/report";
    private static final String VIDEO_TV_APPKEY = "YOUR_TV_APP_KEY";

    /**
     * Precondition: StatConfig must hold a non-empty app key the first time this resolves, or a
     * RuntimeException is thrown; after a URL has been set explicitly, the app key is no longer
     * read.
     */
    private static synchronized void setReportUrl(Context context) {
        // pick the report url by app key unless one was set explicitly
        if (null == chooseUrl){
            String appKey = StatConfig.getAppKey(context);
            if (null == appKey || appKey.isEmpty()) {
                throw new RuntimeException("appkey is null");
            }else if(appKey.equals(VIDEO_APHONE_APPKEY) || appKey.equals(VIDEO_IPHONE_APPKEY)) {
                chooseUrl = VIDEO_URL;
            }else if (appKey.equals(VIDEO_TV_APPKEY)) {
                chooseUrl = VIDEO_TV_URL;
            }
            else {
                chooseUrl = DEFAULT_URL;
            }
        }
        // This runs even when chooseUrl was already set, so StatConfig is reset to chooseUrl on
        // each call of this method.
        StatConfig.setStatReportUrl(chooseUrl);
    }

    /**
     * Synchronized on the class like the context variant, so lazy resolution cannot interleave
     * with an explicit set; null is rejected before chooseUrl changes.
     */
    public static synchronized void setReportUrl(String url) {
        if (null == url) {
            throw new RuntimeException("report url is null");
        }
        chooseUrl = url;
        StatConfig.setStatReportUrl(chooseUrl);
    }

    /**
     * Takes a bare host and always uses port 80; a null domain is appended as the text "null"
     * rather than rejected. The class lock is re-entered through setReportUrl(String).
     */
    public static synchronized void setReportDomain(String domain) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://")
                .append(domain)
                .append(":80/mstat/report");
        setReportUrl(builder.toString());
    }

    public static void onCreate() {
    }

    /**
     * With GUID in use, the MID is reported asynchronously only when the GUID is not "0"; a
     * GuidSdkException from getGuid skips the report without any error.
     */
    public static void onResume(Context context){

        setReportUrl(context);
        StatService.onResume(context);

        if (WDKConfig.isGuidInUse()) {
            try {
                if (!getGuid(context).equals("0")) {
                    GuidClient service = GuidClient.getInstance();
                    GuidClient.enableAppKey();
                    service.reportAsync(context, StatConfig.getMid(context), null, null);
                }
            } catch (GuidSdkException e) {
            }
        }
    }

    public static void onPause(Context context){
        setReportUrl(context);
        StatService.onPause(context);

        // Unlike onResume, no GUID value is checked here; the report is sent whenever GUID is in
        // use.
        if (WDKConfig.isGuidInUse()) {
            GuidClient service = GuidClient.getInstance();
            GuidClient.enableAppKey();
            service.reportAsync(context, StatConfig.getMid(context), null, null);
        }
    }

    /**
     * The appKey argument is not used; the app key configured in StatConfig is passed on.
     */
    public static void initGuidService(Context context, String appKey) throws GuidSdkException {
        String sAppkey = StatConfig.getAppKey(context);
        GuidClient service = GuidClient.getInstance();
        GuidClient.enableAppKey();
        service.init(context, sAppkey);
    }

    /**
     * Synchronous read through the shared GuidClient instance; the callers in this class treat "0"
     * as having no GUID.
     */
    public static String getGuid(Context context) throws GuidSdkException {
        String guid;
        GuidClient service = GuidClient.getInstance();
        GuidClient.enableAppKey();
        guid = service.getGuid(context);
        return guid;
    }

    /**
     * Asynchronous variant: the result is delivered to cb rather than returned.
     */
    public static void getGuid(Context context, GuidCallBack cb) throws GuidSdkException {
        GuidClient service = GuidClient.getInstance();
        GuidClient.enableAppKey();
        service.getGuidAsync(context, cb);
    }

    /**
     * Binds userId to the GUID together with the MID that StatConfig gives for this context.
     */
    public static void registerGuid(Context context, String userId) throws GuidSdkException {
        GuidClient service = GuidClient.getInstance();
        GuidClient.enableAppKey();
        service.bindGuid(context, userId, StatConfig.getMid(context));
    }

    /**
     * Puts the GUID under key "omaid" into the caller's Properties, changing it in place. This
     * happens only when GUID is in use, the lookup succeeds and the value is neither null nor "0";
     * otherwise kvs is left unchanged.
     */
    private static void insertGuid(Context context, Properties kvs) {
        if (WDKConfig.isGuidInUse()) {
            setReportUrl(context);
            GuidClient guidService = GuidClient.getInstance();
            String guid = null;
            try {
                guid = guidService.getGuid(context);
            } catch (GuidSdkException e) {
            }
            if (guid != null && !guid.equals("0")) {
                if (kvs != null) {
                    kvs.put("omaid", guid);
                }
            }
        }
    }

    public static void trackCustomEvent(Context context, String eventId, Properties kvs) {
        setReportUrl(context);
        insertGuid(context, kvs);
        StatService.trackCustomKVEvent(context, eventId, kvs);
    }

    /**
     * Returns a new array with the GUID appended as one extra last element, so {"k","v"} becomes
     * {"k","v",guid}, and the caller's array is not modified. If a GUID is available but no values
     * were passed, it returns an empty array; in every other case the input is returned as passed.
     */
    private static String[] insertGuid(Context context, String... kvs) {
        if (WDKConfig.isGuidInUse()) {
            setReportUrl(context);
            GuidClient guidService = GuidClient.getInstance();
            String guid = null;
            try {
                guid = guidService.getGuid(context);
            } catch (GuidSdkException e) {
            }
            if (guid != null && !guid.equals("0")) {
                if (kvs != null && kvs.length > 0) {
                    String[] newKVS = new String[kvs.length + 1];
                    System.arraycopy(kvs, 0, newKVS, 0, kvs.length);
                    newKVS[newKVS.length - 1] = guid;

                    kvs = newKVS;
                } else {
                    kvs = new String[]{};
                }
            }
        }
        return kvs;
    }

    public static void trackCustomEvent(Context context, String eventId, String... kvs) {
        setReportUrl(context);
        // StatService receives the array returned by insertGuid, which may be a new, longer array
        // rather than kvs itself.
        StatService.trackCustomEvent(context, eventId, insertGuid(context, kvs));
    }

    public static void trackCustomBeginEvent(Context context, String eventId, String... kvs) {
        setReportUrl(context);
        StatService.trackCustomBeginEvent(context, eventId, insertGuid(context, kvs));
    }

    public static void trackCustomEndEvent(Context context, String eventId, String... kvs) {
        setReportUrl(context);
        StatService.trackCustomEndEvent(context, eventId, insertGuid(context, kvs));
    }

    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties kv) {
        setReportUrl(context);
        insertGuid(context, kv);
        StatService.trackCustomBeginKVEvent(context, eventId, kv);
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties kv) {
        setReportUrl(context);
        insertGuid(context, kv);
        StatService.trackCustomEndKVEvent(context, eventId, kv);
    }

    public static void trackAppDebugLog(Context context, int level, String file, String method, String msg) {
        setReportUrl(context);

        // A Properties rejects null values, so file, method and msg must be non-null or
        // setProperty throws NullPointerException; level is stored as its decimal string.
        Properties kv = new Properties();
        kv.setProperty("level", Integer.toString(level));
        kv.setProperty("fileName", file);
        kv.setProperty("funcName", method);
        kv.setProperty("logMsg", msg);

        insertGuid(context, kv);

        // Sent under the fixed event id "appdebug_event", with "omaid" added when a GUID is
        // available.
        StatService.trackCustomKVEvent(context, "appdebug_event", kv);
    }

    public static void startNewSession(Context context) {
        setReportUrl(context);
        StatService.startNewSession(context);
    }

    public static void reportError(Context context, String error) {
        setReportUrl(context);
        StatService.reportError(context, error);
    }

    public static void reportException(Context context, Throwable throwable) {
        setReportUrl(context);
        StatService.reportException(context, throwable);
    }

    public static void reportQQ(Context context, String qq) {
        // Unlike the tracking and report methods around it, this does not resolve the report URL
        // first; commitEvents does not either.
        StatService.reportQQ(context, qq);
    }

    public static void reportAppMonitorStat(Context context, WDKAppMonitorStat stat) {
        setReportUrl(context);
        StatService.reportAppMonitorStat(context, stat);
    }

    public static void commitEvents(Context context, int maxNumber) {
        StatService.commitEvents(context, maxNumber);
    }

    public static void testSpeed(Context context, Map<String, Integer> domainMap) {
        setReportUrl(context);
        StatService.testSpeed(context, domainMap);
    }

    public static void testSpeed(Context context) {
        setReportUrl(context);
        StatService.testSpeed(context);
    }
}
