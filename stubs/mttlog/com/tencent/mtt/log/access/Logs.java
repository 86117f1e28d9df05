// Stand-in for the mtt.log SDK's Logs entry point (log writing, tag filters, upload); written from the callers.
// Logs go to android.util.Log; there is no log server, so an upload is refused.
package com.tencent.mtt.log.access;

import android.content.Context;
import android.util.Log;

import com.tencent.mtt.log.internal.AppInfo;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Logs {

    /** Result code given to an upload callback: no log server is reachable. */
    public static final int UPLOAD_RESULT_NO_SERVER = -1;

    private static LogSdkProfile sProfile = new LogSdkProfile();
    private static final Map<String, String[]> sTagFilters = new LinkedHashMap<>();
    private static String sAccount;

    public interface UploadCallback {
        void onUploadFinished(int resultCode, String message);
    }

    private Logs() {
    }

    public static void configure(LogSdkProfile profile) {
        sProfile = profile == null ? new LogSdkProfile() : profile;
    }

    public static void init(Context context, String appId, String version, String account) {
        AppInfo.INSTANCE.init(context, appId, version);
        sAccount = account;
    }

    /** Groups log tags under a business name, used to pick the logs of an upload. */
    public static void addLogTagFilter(String business, String[] tags) {
        synchronized (sTagFilters) {
            sTagFilters.put(business, tags);
        }
    }

    public static void postInit() {
        i("LOGSDK_Logs", "postInit, account: " + sAccount + ", filters: " + sTagFilters.keySet());
    }

    public static void d(String tag, String msg) {
        if (sProfile.mixedLogLevel) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    /** No log server here: the upload is logged with the tags it would take, and the callback told it failed. */
    public static void upload(UploadSetting setting, UploadCallback callback) {
        StringBuilder tags = new StringBuilder();
        if (setting != null && setting.uploadBusinessFilter != null) {
            synchronized (sTagFilters) {
                for (String business : setting.uploadBusinessFilter) {
                    tags.append(business).append(Arrays.toString(sTagFilters.get(business)));
                }
            }
        }
        w("LOGSDK_Logs", "upload refused, no log server; tags: " + tags);
        if (callback != null) {
            callback.onUploadFinished(UPLOAD_RESULT_NO_SERVER, "no log server");
        }
    }

    /** A command pushed by the log server; with no server behind it the command is only logged. */
    public static void handlePushCommand(String command) {
        i("LOGSDK_Logs", "handlePushCommand: " + command);
    }
}
