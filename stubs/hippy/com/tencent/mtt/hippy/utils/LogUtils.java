// Stand-in for the Hippy UI framework's LogUtils: writes to the Android log.
package com.tencent.mtt.hippy.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
