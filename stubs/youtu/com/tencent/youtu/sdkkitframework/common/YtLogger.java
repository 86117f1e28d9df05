// Stand-in for the Youtu SDK kit's logger (Youtu face/OCR SDK, not available): writes to logcat.
package com.tencent.youtu.sdkkitframework.common;

import android.util.Log;

public class YtLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** The SDK's operation log: kept at info level. */
    public static void o(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
