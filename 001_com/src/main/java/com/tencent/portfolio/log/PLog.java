package com.tencent.portfolio.log;

import android.util.Log;

/**
 * Business log: each line goes to the system log under its PLogTag text.
 */
public class PLog {

    public static void log(PLogTag tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void d(PLogTag tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void debug(PLogTag tag, String msg) {
        d(tag, msg);
    }

    public static void info(PLogTag tag, String msg) {
        log(tag, msg);
    }

    public static void e(PLogTag tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(PLogTag tag, String msg, Throwable tr) {
        Log.e(String.valueOf(tag), String.valueOf(msg), tr);
    }

    public static void error(PLogTag tag, String msg) {
        e(tag, msg);
    }

    public static void logException(PLogTag tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    public static void a(PLogTag tag, String msg) {
        log(tag, msg);
    }

    public static void c(PLogTag tag, String msg) {
        log(tag, msg);
    }
}
