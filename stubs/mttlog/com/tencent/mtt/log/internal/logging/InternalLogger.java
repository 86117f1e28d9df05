// Stand-in for the mtt.log SDK's InternalLogger (the SDK's own log lines); written from the callers.
package com.tencent.mtt.log.internal.logging;

import com.tencent.mtt.log.access.Logs;

/**
 * Each level forwards to Logs, so debug lines appear only when the profile enables mixed log
 * levels.
 */
public final class InternalLogger {

    private InternalLogger() {
    }

    public static void debug(String tag, String msg) {
        Logs.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logs.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logs.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logs.e(tag, msg);
    }

    public static void error(String tag, Throwable throwable) {
        Logs.e(tag, throwable);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Logs.e(tag, msg + throwable);
    }

    public static void logException(String tag, String where, Throwable throwable) {
        Logs.e(tag, where + ", exception: " + throwable);
    }
}
