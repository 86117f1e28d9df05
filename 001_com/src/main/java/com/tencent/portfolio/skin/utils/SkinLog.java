package com.tencent.portfolio.skin.utils;

import android.util.Log;

/**
 * Logs of the skin switcher, under one tag prefix.
 */
public class SkinLog {
    private static final String TAG = "Skin";

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }
}
