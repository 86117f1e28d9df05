/*
 * Keeps one device GUID per app id. The GUID is a 32-character value read from three encrypted
 * stores (system settings, a private SharedPreferences file and an external file), requested from
 * a server when none of them holds a valid one, and written back to every store. A single lazily
 * created instance holds the cached guid, app id, server domain and running mode. getGuid,
 * getGuidAsync, requestGuidAsync, bindGuid and reportAsync each call init first, so init must have
 * succeeded once, normally with an app id. In POSITIVE mode callers obtain the guid, with network
 * applies handed to a background ApplyGuidTask; in PASSIVE mode bindGuid stores a caller-supplied
 * guid, and reports go out on a ReportGuidTask thread.
 */
package com.tencent.oma.push.guid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tencent.oma.log.LogReporter;
import com.tencent.oma.log.core.FileAppender;
import com.tencent.oma.log.core.Level;
import com.tencent.oma.log.core.LevelFilter;
import com.tencent.oma.log.core.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuidClient {
    /**
     * Host for the log upload URL; init reads it once, so setLogHost only has effect if called
     * before init completes.
     */
    private static String logHost = "log.example";

    /**
     * Only a non-empty 32-character value counts as valid; any other value makes callers reload
     * from storage or ask the server.
     */
    private volatile String guid = null;
    private GuidClient() {
    }
    // 单例模式
    private static class Holder {
        private static final GuidClient client = new GuidClient();
    }
    public static GuidClient getInstance() {
        return Holder.client;
    }

    /**
     * Set true just before the apply or report thread starts; while set, a new request is refused
     * with error -1 through its callback.
     */
    volatile boolean applyRunning = false;
    volatile boolean reportRunning = false;

    /**
     * Seconds since the epoch of the last successful report; -1 or 0 means it has not yet been
     * loaded from preferences.
     */
    private long lastReportTime = -1;

    /**
     * Overwritten from GuidConfig in init; POSITIVE allows the get/request methods, PASSIVE allows
     * bindGuid.
     */
    private Mode mode = Mode.PASSIVE;

    private volatile boolean initialized = false;

    private Context context;
    private LogReporter logReporter;

    /**
     * The key includes appId, so each app id has its own settings entry; before init sets appId
     * the key is "guid_null".
     */
    private String getSettingsKey() {
        return "guid_" + appId;
    }

    /**
     * Common request body for both apply and report. It needs this.context from init, and on
     * Android getDeviceId and getSubscriberId require the phone-state permission.
     */
    private JSONObject buildBaseParams() throws JSONException {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        String imsi = tm.getSubscriberId();
        JSONObject param = new JSONObject();
        param.put("imei", imei);
        param.put("imsi",imsi);
        param.put("appid", appId);
        param.put("ostype", "1");
        // Tells the server whether appid holds an app key obtained through the app-key path in
        // init.
        param.put("isappkey", appKeyEnabled ? "1" : "0");
        return param;
    }

    /**
     * Any non-zero "code" becomes a GuidServerException carrying that code and the "msg" text, for
     * example {"code":3,"msg":"x"} throws with code 3; a missing "code" raises JSONException.
     */
    private static JSONObject parseResponse(String resp) throws GuidServerException,JSONException {
        JSONObject responseObj = new JSONObject(resp);
        int code = responseObj.getInt("code");
        if (code != 0) {
            String msg = responseObj.getString("msg");
            throw new GuidServerException(code, msg);
        }
        return responseObj;
    }

    /**
     * Must be called before init for init to accept a null appid and fetch the key by reflection.
     */
    public static void enableAppKey() {
        appKeyEnabled = true;
    }

    /**
     * Without forceReport a report runs only for a 40-character id and once per 86400 seconds; for
     * example, with lastReportTime 1000 a call at 87400 is skipped and one at 87401 reports.
     * Skipped calls return without invoking the callback.
     */
    private synchronized void startReport(Context context, String guid, Map params, GuidReportCallBack callBack, boolean forceReport) {
        if (reportRunning) {
            if (callBack != null) {
                callBack.onError(-1,"guid report is running");
            }
            return;
        }
        if (!forceReport) {
            boolean needReport = false;
            if (isSha1Format(guid)) {
                // 免死金牌 如果需要上报就每24小时上报一次
                long curTime = System.currentTimeMillis() / 1000;

                // The stored time is read once; after that the in-memory value, updated by
                // reportGuid, is used.
                if (lastReportTime <= 0) {
                    SharedPreferences sp = context.getSharedPreferences("__push.guid.file.name__", Context.MODE_PRIVATE);
                    lastReportTime = sp.getLong("push_report_time", -1);
                }
                if (lastReportTime > 0 && curTime - lastReportTime <= 86400) {
                    needReport = false;
                } else {
                    needReport = true;
                }
            }

            if (!needReport)
                return;
        }
        // The flag is set before the thread starts, so a second call arriving meanwhile is refused
        // by the check above.
        reportRunning = true;
        new Thread(new ReportGuidTask(this, context, guid, params, callBack)).start();
    }

    public static synchronized void setLogHost(String log_host) {
        logHost = log_host;
    }

    public static boolean isAppKeyEnabled() {
        return appKeyEnabled;
    }

    /**
     *
     * GUID加密后分别存储在系统设置、SharedPreferences和外部存储中
     * gm_check 是加密后的GUID
     */
    private boolean saveGuid(Context context) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // All three stores receive the same encrypted value; the boolean result reflects only the
        // external write.
        String gm_check = GuidCipher.encrypt(guid);
        saveToSettings(context, gm_check);
        saveToPreferences(context, gm_check);
        return saveToExternal(gm_check);
    }

    private boolean saveToSettings(Context context, String gm_check) {
        Logger.debug("store guid in settings.system");
        return Settings.System.putString(context.getContentResolver(), getSettingsKey(), gm_check);
    }

    /**
     * Sends the guid argument as "mid" and the cached field as "guid", the latter only when it has
     * 32 characters. The report time is stored only after a successful response, so failures leave
     * the throttle untouched and the next call retries.
     */
    boolean reportGuid(Context context, String guid, Map params) throws GuidServerException, NetworkUnavailableException, IOException
    {
        if (!GuidUtils.isNetworkAvailable(context)) {
            throw new NetworkUnavailableException("network isn't available");
        }
        Logger.info("guid report starting ...");
        String curGuid = this.guid;


        try {
            JSONObject reportParams = buildBaseParams();
            reportParams.put("andver", Build.VERSION.RELEASE);
            reportParams.put("addsdkver", Build.VERSION.SDK);
            reportParams.put("mode", Build.MODEL);
            reportParams.put("brand", Build.BRAND);
            reportParams.put("manufacturer", Build.MANUFACTURER);
            reportParams.put("mac", GuidUtils.getMacAddress("wlan0"));
            if (isMd5Format(curGuid)) {
                reportParams.put("guid", curGuid);
            }
            reportParams.put("mid", guid);
            if (params != null) {
                for (Object obj : params.entrySet()) {
                    Map.Entry entry = (Map.Entry) obj;
                    // Values are cast to String and empty ones are skipped; entries can overwrite
                    // the base fields because they are put last.
                    if (!((String)entry.getValue()).isEmpty()) {
                        reportParams.put((String)entry.getKey(), entry.getValue());
                    }
                }
            }
            Logger.debug("guid report msg :"+reportParams.toString());
            String url = "http://" + guidDomain + "/guid/fe/report";
            byte[] postData = RequestCodec.encode(reportParams.toString());
            String response = RequestCodec.decode(HttpHelper.post(url, postData));
            JSONObject responseObj = parseResponse(response);
            // A non-empty "loglevel" in the reply is stored and the logger rebuilt while holding
            // the class lock.
            String isLog = responseObj.optString("loglevel", "");
            if (!isLog.isEmpty()) {
                synchronized (GuidClient.class) {
                    logLevel = isLog;
                    initLogger(this.context);
                }
            }
            long curTime = System.currentTimeMillis()/1000;
            lastReportTime = curTime;
            SharedPreferences sp = this.context.getSharedPreferences("__push.guid.file.name__", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("push_report_time", curTime);
            editor.commit();
            Logger.info("guid report end");
            return true;
        } catch (JSONException ex) {
            // JSON errors are surfaced as IOException so callers handle a single I/O failure type.
            throw new IOException("parse json err",ex);
        }
    }

    private static String getLogDir(Context context) {
        // Logs live in a hidden ".plogs" folder under the app's internal files directory; the
        // mkdirs result is not checked.
        String logDir = context.getFilesDir().getAbsolutePath() + File.separator + ".plogs";
        new File(logDir).mkdirs();
        return logDir;
    }

    private static boolean isMd5Format(String arg) {
        // Only the length is checked, so any 32-character string passes, whatever its characters.
        return !GuidUtils.isEmpty(arg) && (arg.length() == 32);
    }

    private static boolean isSha1Format(String mid) {
        return !GuidUtils.isEmpty(mid) && (mid.length() == 40);
    }

    private static void saveToPreferences(Context context, String gm_check) {
        Logger.debug("store guid in share preference");
        SharedPreferences sp = context.getSharedPreferences("__push.guid.file.name__", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("push_guid", gm_check);
        editor.commit();
    }

    /**
     * Returns the cached guid without network access when valid. Otherwise it applies to the
     * server, checks the reply and writes it to all three stores via saveGuid.
     */
    String requestGuid(Context context) throws GuidServerException, NetworkUnavailableException, IOException {
        if (isMd5Format(guid)) {
            return guid;
        }

        if (!GuidUtils.isNetworkAvailable(context)) {
            throw new NetworkUnavailableException("network isn't available");
        }

        try {
            JSONObject body = buildBaseParams();
            Logger.debug("guid apply request:" + body.toString());
            String url = "http://" + guidDomain + "/guid/fe/apply";
            byte[] postData = RequestCodec.encode(body.toString());
            String response = RequestCodec.decode(HttpHelper.post(url, postData));

            JSONObject responseObj = parseResponse(response);
            guid = responseObj.getString("guid");
            if (!isMd5Format(guid)) {
                // Code 0 marks a malformed guid from a reply that otherwise reported success.
                throw new GuidServerException(0, "guid format err");
            }
            saveGuid(context);
            return guid;
        } catch (JSONException ex) {
            throw new IOException("json parse err",ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new IOException("md5 algorithm is not available " + ex.toString(),ex);
        }
    }

    /**
     * Store priority is settings, then preferences, then external file; the first valid value wins
     * and is re-encrypted into every store that differs. For example, with settings null,
     * preferences "A…" and file "B…", "A…" is returned and written to settings and the file.
     */
    private String resolveGuid(Context context, String gm_check,
                               String gm_check2,
                               String gm_check3) {
        String guid = null;
        String guidKey = null;
        if (isMd5Format(gm_check)) {
            guid = gm_check;
        } else if (isMd5Format(gm_check2)) {
            guid = gm_check2;
        } else if (isMd5Format(gm_check3)) {
            guid = gm_check3;
        } else {
            return null;
        }
        try {
            guidKey = GuidCipher.encrypt(guid);
            // 将有效的GUID写回缺失或不一致的存储位置
            if (!isMd5Format(gm_check) || !guid.equals(gm_check)) {
                saveToSettings(context, guidKey);
            }
            if (!isMd5Format(gm_check2) || !guid.equals(gm_check2)) {
                saveToPreferences(context, guidKey);
            }
            if (!isMd5Format(gm_check3) || !guid.equals(gm_check3)) {
                saveToExternal(guidKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Logger.error("store guid in external storage failed " + e.toString(),e);
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.toString(), e.getCause());
        }
        return guid;
    }

    /**
     * Each store is decrypted only when present (settings not null, preference not empty, file
     * content not null); decryption errors propagate to the caller.
     */
    private String loadGuid(Context context) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        String gm_check = Settings.System.getString(context.getContentResolver(), getSettingsKey());
        if (gm_check != null) {
            gm_check = GuidCipher.decrypt(gm_check);
        }

        String gm_check2 = null;
        SharedPreferences sp = context.getSharedPreferences("__push.guid.file.name__", Context.MODE_PRIVATE);
        String prefValue = sp.getString("push_guid", "");
        if (!prefValue.isEmpty()) {
            gm_check2 = GuidCipher.decrypt(prefValue);
        }

        String gm_check3 = null;
        String fileName = getGuidFileName(appId);
        String fileValue = GuidUtils.readFile(GuidUtils.getExternalFile(fileName));
        if (fileValue != null) {
            gm_check3 = GuidCipher.decrypt(fileValue);
        }

        // The field is overwritten even when resolution returns null, clearing any earlier value.
        guid = resolveGuid(context, gm_check, gm_check2, gm_check3);
        return guid;
    }

    private static String getGuidFileName(String appId) {
        // For appId "123" this gives ".ids/.123.data", resolved by GuidUtils against external
        // storage.
        return ".ids/." + appId + ".data";
    }

    private boolean saveToExternal(String gm_check) {
        Logger.debug("store guid in external storage");
        return GuidUtils.writeFile(getGuidFileName(appId), gm_check);
    }

    /**
     * this interface gets the guid in this device.
     * if the value's equal 0, it means the guid is not available yet and an asynchronous apply is started.
     *
     * @param context it is the context of android.
     * @return it returns the guid of this device.
     */
    public String getGuid(Context context) throws GuidSdkException
    {
        // Returns "0" while no valid guid exists and starts a background apply with no callback; a
        // later call returns the stored value.
        init(context, null);

        if (mode != Mode.POSITIVE) {
            throw new GuidSdkException("Can't call this method in current running mode");
        }

        if (isMd5Format(guid)) {
            return guid;
        }

        try {
            guid = loadGuid(context);
            boolean loaded = isMd5Format(guid);
            if (!loaded) {
                requestGuidAsync(context, null);
            }
            return loaded ? guid : "0";
        } catch (NoSuchAlgorithmException ex) {
            Logger.error("Get guid error " + ex.toString(), ex);
            throw new GuidSdkException(ex.toString(), ex.getCause());
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.toString(), e);
            throw new GuidSdkException(e.toString(), e.getCause());
        }
    }

    private static volatile String logLevel = "ERROR";
    /**
     * Rebuilds the logger from scratch on each call; debug mode logs at DEBUG level, otherwise at
     * ERROR level with the file size cap from GuidConfig.
     */
    public void initLogger(Context context) {
        if (GuidConfig.isDebugEnabled()) {
            Logger.reset();
            Logger.setTag("push_guid");
            Logger.setDebug(true);
            Logger.init();
            Logger.setLogDir(getLogDir(context));
            Logger.addAppender(new FileAppender(context));
            Logger.setFilter(new LevelFilter(Level.DEBUG));
        } else {
            Logger.reset();
            Logger.setTag("push_guid");
            Logger.setDebug(false);
            Logger.init();
            Logger.setLogDir(getLogDir(context));
            Logger.addAppender(new FileAppender(context));
            Logger.setFilter(new LevelFilter(Level.ERROR));
            Logger.setMaxFileSize(GuidConfig.getMaxFileSize());
        }
    }

    /**
     * When the guid is cached or stored, the callback runs synchronously on the calling thread;
     * otherwise requestGuidAsync delivers the result from its background task.
     */
    public void getGuidAsync(Context context, GuidCallBack callBack) throws GuidSdkException {
        init(context, null);

        if (mode != Mode.POSITIVE) {
            throw new GuidSdkException("Can't return guid in current running name");
        }

        try {
            if (isMd5Format(guid)) {
                if (callBack != null) {
                    callBack.onSuccess(guid);
                }
                return;
            }
            guid = loadGuid(context);
            if (isMd5Format(guid)) {
                if (callBack != null) {
                    callBack.onSuccess(guid);
                }
                return;
            }
            requestGuidAsync(context, callBack);
        } catch (NoSuchAlgorithmException ex) {
            Logger.error("Get guid error with callback error " + ex.toString(), ex);
            throw new GuidSdkException(ex.toString());
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.toString(), e);
            throw new GuidSdkException(e.toString(), e.getCause());
        }
    }

    private String appId = null;
    public static volatile boolean appKeyEnabled = false;
    /**
     * Replaced by GuidConfig's domain during init and used for both the apply and report URLs.
     */
    private volatile String guidDomain = "test.guid.example";

    /**
     * Runs only once: later calls ignore their arguments, including a different appid. initialized
     * is set last, so a failure leaves it false and the next call retries, although context and
     * mode may already be assigned.
     */
    public synchronized void init(Context context, String appid) throws GuidSdkException {
        if (!initialized) {
            this.context = context;
            mode = GuidConfig.getMode();
            Logger.info("Running in " + mode.toString() + " mode");

            if (appid != null) {
                appId = appid;
                Logger.info("appid is " + appId);
            } else if (!appKeyEnabled) {
                throw new GuidSdkException("appid can't be null");
            } else {
                try {
                    // Without an appid and with app keys enabled, the key comes from
                    // StatConfig.getAppKey by reflection; a missing class or null key aborts init.
                    Class cl = Class.forName("com.tencent.stat.StatConfig");
                    String appKey = (String)cl.getMethod("getAppKey", Context.class).invoke(cl, context);
                    if (appKey == null) {
                        Logger.warn("Get appkey from wdk failed");
                        throw new GuidSdkException("Get appkey from wdk failed");
                    } else {
                        Logger.info("Get appkey " + appKey + " from wdk");
                        appId = appKey;
                    }
                } catch (Exception ex) {
                    Logger.error("Get appkey error from wdk when using reflection " + ex.toString(),ex);
                    throw new GuidSdkException("get appkey error" + ex.toString(), ex.getCause());
                }
            }

            // The domain is read once, so GuidConfig.setGuidDomain must be called before init.
            guidDomain = GuidConfig.getGuidDomain();
            Logger.info("Using guid domain name : " + guidDomain);

            initLogger(context);

            File dir = new File(getLogDir(context));
            logReporter = new LogReporter(context, dir.getAbsolutePath(), "http://" + logHost + "/log/report");
            // The reporter is tagged with the same identifier as requests, as an app key or as an
            // app id.
            if (isAppKeyEnabled())
                logReporter.setAppKey(appId);
            else
                logReporter.setAppId(appId);
            logReporter.setSdkName("GUIDSDK");
            logReporter.setPlatform("1");
            logReporter.setSdkVersion("1.0");
            logReporter.start();
            Logger.info("Start log reporter");
            initialized = true;
            Logger.info("guid initialized");
        }
    }

    /**
     * Throws RuntimeException outside PASSIVE mode. Stores the guid only when the stored one is
     * missing or different, and this.guid is set first because saveGuid encrypts the field; a
     * 40-character mid then triggers a forced report.
     */
    public synchronized void bindGuid(Context context, String guid, String mid) throws GuidSdkException {
        init(context, null);

        if (mode != Mode.PASSIVE) {
            throw new RuntimeException("can't call this method in current running mode");
        }

        if (!isMd5Format(guid)) {
            throw new GuidSdkException("guid format error");
        } else {
            try {
                String cachedGuid = loadGuid(context);//如果cachedGuid无效或不等于当前设置的guid，则覆盖之
                if (!isMd5Format(cachedGuid) || !cachedGuid.equals(guid)) {
                    this.guid = guid;
                    saveGuid(context);
                    if (isSha1Format(mid)) {
                        startReport(context, mid, null, null,true);
                    }
                }
            } catch (NoSuchAlgorithmException ex) {
                Logger.error(ex.toString(),ex);
                throw new GuidSdkException(ex.toString(),ex);
            } catch (UnsupportedEncodingException ex) {
                Logger.error(ex.toString(),ex);
                throw new GuidSdkException(ex.toString(),ex);
            }
        }
    }

    /**
     * Init failures are reported through the callback with error -1 instead of being thrown.
     */
    public synchronized void reportAsync(Context context, String guid, Map map, GuidReportCallBack r) {
        try {
            init(context, null);
        } catch (GuidSdkException ex) {
            Logger.warn(" init error in report async");
            if (r != null) {
                r.onError(-1,"don't initialize guid service or appkey is null");
            }
            return;
        }
        startReport(context, guid, map, r, false);
    }

    /**
     * 异步方式获取GUID
     * @param receiver 异步回调接口
     */
    public synchronized void requestGuidAsync(Context context, GuidCallBack receiver) throws GuidSdkException {
        init(context, null);

        if (mode != Mode.POSITIVE) {
            throw new GuidSdkException("Can't call this method in current running name");
        }

        // Only one apply thread runs at a time; a concurrent caller gets error -1 immediately
        // rather than waiting for the running apply.
        if (applyRunning) {
            if (receiver != null)
                receiver.onError(-1,"guid apply is running");
        } else {
            applyRunning = true;
            new Thread(new ApplyGuidTask(this, context, receiver)).start();
        }
    }
}
