// Stand-in for Tinker (hot-patch SDK): its log front, handing lines to the installed TinkerLogImp
// (logcat until one is set).
package com.tencent.tinker.loader.shareutil;

import android.util.Log;

/**
 * This stub has static forwarders for i and printErrStackTrace only, while Tinker's ShareTinkerLog
 * also has static v, d, w and e.
 */
public class ShareTinkerLog {

    public interface TinkerLogImp {
        void v(String tag, String msg, Object... obj);

        void d(String tag, String msg, Object... obj);

        void i(String tag, String msg, Object... obj);

        void w(String tag, String msg, Object... obj);

        void e(String tag, String msg, Object... obj);

        void printErrStackTrace(String tag, Throwable throwable, String msg, Object... obj);
    }

    private static final TinkerLogImp LOGCAT = new TinkerLogImp() {
        @Override
        public void v(String tag, String msg, Object... obj) {
            Log.v(tag, format(msg, obj));
        }

        @Override
        public void d(String tag, String msg, Object... obj) {
            Log.d(tag, format(msg, obj));
        }

        @Override
        public void i(String tag, String msg, Object... obj) {
            Log.i(tag, format(msg, obj));
        }

        @Override
        public void w(String tag, String msg, Object... obj) {
            Log.w(tag, format(msg, obj));
        }

        @Override
        public void e(String tag, String msg, Object... obj) {
            Log.e(tag, format(msg, obj));
        }

        @Override
        public void printErrStackTrace(String tag, Throwable throwable, String msg, Object... obj) {
            Log.e(tag, format(msg, obj), throwable);
        }
    };

    private static volatile TinkerLogImp imp = LOGCAT;

    public static void setTinkerLogImp(TinkerLogImp logImp) {
        imp = logImp == null ? LOGCAT : logImp;
    }

    public static void i(String tag, String msg, Object... obj) {
        imp.i(tag, msg, obj);
    }

    public static void printErrStackTrace(String tag, Throwable throwable, String msg, Object... obj) {
        imp.printErrStackTrace(tag, throwable, msg, obj);
    }

    private static String format(String msg, Object... obj) {
        return obj == null || obj.length == 0 || msg == null ? String.valueOf(msg) : String.format(msg, obj);
    }
}
