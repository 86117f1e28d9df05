// Stand-in for the Youtu SDK kit's logger (Youtu face/OCR SDK, not available): writes to logcat.
package com.tencent.youtu.sdkkitframework.common;

import android.util.Log;

public class YtLogger {

    public interface IYtLoggerListener {
        void log(String tag, String msg);
    }

    private static IYtLoggerListener loggerListener;

    /** The SDK's native log level: nothing here logs natively, logcat takes every level. */
    public static void setLogLevel(int level) {
    }

    /** Receives every debug line as well as logcat. */
    public static void setLoggerListener(IYtLoggerListener listener) {
        loggerListener = listener;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        IYtLoggerListener listener = loggerListener;
        if (listener != null) {
            listener.log(tag, msg);
        }
    }

    public static void d(String tag, Object msg) {
        d(tag, String.valueOf(msg));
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
