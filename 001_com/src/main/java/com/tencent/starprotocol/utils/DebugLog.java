/*
 * Writes debug-level logcat messages only while the static enabled flag, which starts false, is
 * set.
 */
package com.tencent.starprotocol.utils;

import android.util.Log;

public class DebugLog {

    public static boolean enabled = false;

    public static void debug(String TAG, String logtext) {
        if (DebugLog.enabled) {
            Log.d(TAG, logtext);
        }
    }
}
