// Stand-in for the Bugly crash report SDK (com.tencent.bugly.crashreport.CrashReport): plain, no server.
// Caught exceptions and posted errors are logged with the user id and user data set here.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReport {

    private static final String TAG = "CrashReport";
    private static volatile String userId;
    private static final Map<String, String> userData = new LinkedHashMap<>();

    /** Called when a crash is handled: its answers are attached to the crash report. */
    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
                                                      String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage,
                                                       String errorStack) {
            return null;
        }
    }

    /** The settings Bugly.init starts with. */
    public static class UserStrategy {
        private final Context context;
        private long appReportDelay;
        private CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public void setAppReportDelay(long delayMillis) {
            appReportDelay = delayMillis;
        }

        public long getAppReportDelay() {
            return appReportDelay;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            crashHandleCallback = callback;
        }

        public CrashHandleCallback getCrashHandleCallback() {
            return crashHandleCallback;
        }

        @Override
        public String toString() {
            return "UserStrategy{delay=" + appReportDelay + ", callback=" + crashHandleCallback + "}";
        }
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void putUserData(Context context, String key, String value) {
        synchronized (userData) {
            userData.put(key, value);
        }
    }

    public static void postCatchedException(Throwable throwable) {
        handleCatchException(Thread.currentThread(), throwable, null, null, false);
    }

    public static void postCatchedException(Throwable throwable, Thread thread) {
        handleCatchException(thread, throwable, null, null, false);
    }

    /**
     * This stub ignores extraData and enableAfterCrash and only writes a warning log with the user
     * id and user data, unlike Bugly, which files the caught exception as a report with the extra
     * data attached.
     */
    public static void handleCatchException(Thread thread, Throwable throwable, String extraMessage,
                                            byte[] extraData, boolean enableAfterCrash) {
        Log.w(TAG, "caught exception on " + (thread == null ? "?" : thread.getName()) + " user=" + userId
                + " " + userDataText() + (extraMessage == null ? "" : " " + extraMessage), throwable);
    }

    /**
     * Here the stack argument is dropped and nothing leaves the device beyond a log line, unlike
     * Bugly, which uploads the error with its stack as a report.
     */
    public static void postException(int category, String errorType, String errorMessage, String stack,
                                     Map<String, String> extraInfo) {
        Log.w(TAG, "exception(" + category + ") " + errorType + ": " + errorMessage + " user=" + userId
                + " " + userDataText() + (extraInfo == null ? "" : " " + extraInfo));
    }

    private static String userDataText() {
        synchronized (userData) {
            return userData.toString();
        }
    }
}
