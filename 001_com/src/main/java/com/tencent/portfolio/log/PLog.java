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

    public static void e(PLogTag tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(PLogTag tag, String msg, Throwable tr) {
        Log.e(String.valueOf(tag), String.valueOf(msg), tr);
    }
}
