// Stand-in for the Thumb player's log helper (com.tencent.thumbplayer.utils.TPLogUtil): writes to android.util.Log.
package com.tencent.thumbplayer.utils;

import android.util.Log;

public class TPLogUtil {
    private static int logPrintLevel = Log.INFO;
    private static boolean debugEnable;

    public static void setLogPrintLevel(int level) {
        logPrintLevel = level;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    /** Debug-level message. */
    public static void c(String tag, String msg) {
        if (debugEnable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /** Error-level message. */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
