/*
 * Wraps android.util.Log with a single process-wide level threshold and a shared tag prefix. Each
 * method logs only when the level set through setLevel is at or below its own priority. Every tag
 * is prefixed with SdHippy.TAG and a dot.
 */
package com.tencent.sd.core.helper;

import android.util.Log;

import com.tencent.sd.core.SdHippy;

/**
 * 日志工具类
 *
 */
public class SdLog {

    /**
     * Defaults to VERBOSE, so every call logs until setLevel raises it. For example,
     * setLevel(Log.WARN) drops debug and info messages but keeps warn and error.
     */
    private static int logLevel = Log.VERBOSE;

    public static void setLevel(int level) {
        logLevel = level;
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (logLevel <= Log.DEBUG) {
            Log.d(SdHippy.TAG + "." + tag, msg, t);
        }
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable t) {
        if (logLevel <= Log.INFO) {
            Log.i(SdHippy.TAG + "." + tag, msg, t);
        }
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        if (logLevel <= Log.WARN) {
            Log.w(SdHippy.TAG + "." + tag, msg, t);
        }
    }

    public static void debug(String tag, Throwable e) {
        error(tag, "", e);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        if (logLevel <= Log.ERROR) {
            Log.e(SdHippy.TAG + "." + tag, msg, t);
        }
    }

}
