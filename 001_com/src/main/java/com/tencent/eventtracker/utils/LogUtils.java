/*
 * Sends messages to Android's error log under the EventTracker tag, but only while openLog is
 * true.
 */
package com.tencent.eventtracker.utils;

import android.util.Log;

public class LogUtils {

    public static final boolean openLog = false;

    public static void log(String msg) {
        if (openLog) {
            Log.e("EventTracker", msg);
        }
    }
}
