/*
 * Logging front end with priority constants and a level that depends on the build. Every d, e, i,
 * v, w and sss overload passes its tag, its message and its throwable, when present, to
 * trade.getVresult under a code of its own and returns nothing. The class is final with a private
 * constructor, so it is used only through static calls.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBuild;

import yaq.trade;

public final class QSSCLog {
    // Log priority levels.
    public static final int VERBOSE = 2;
    /**
     * The values 2 through 7 are the same numbers android.util.Log uses for VERBOSE through
     * ASSERT.
     */
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    /**
     * Set once when the class initializes: 2 (VERBOSE) when QSSCBuild.DEBUG is true, and 6 (ERROR)
     * otherwise.
     */
    private static final int LOG_LEVEL = QSSCBuild.DEBUG ? VERBOSE : ERROR;

    private QSSCLog() {
    }

    public static void d(String tag, String message) {
        trade.getVresult(398, 1, tag, message);
    }

    /**
     * Each level has an overload that takes a throwable and forwards it as an extra argument under
     * its own code.
     */
    public static void d(String tag, String message, Throwable throwable) {
        trade.getVresult(399, 1, tag, message, throwable);
    }

    public static void e(String tag, String message) {
        trade.getVresult(400, 1, tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        trade.getVresult(401, 1, tag, message, throwable);
    }

    /**
     * This overload takes a throwable with no message, so only the tag and the throwable reach
     * trade.
     */
    public static void e(String tag, Throwable throwable) {
        trade.getVresult(402, 1, tag, throwable);
    }

    public static void i(String tag, String message) {
        trade.getVresult(403, 1, tag, message);
    }

    public static void i(String tag, String message, Throwable throwable) {
        trade.getVresult(404, 1, tag, message, throwable);
    }

    /**
     * sss has the same tag-and-message shape as the other levels but its own trade code.
     */
    public static void sss(String tag, String message) {
        trade.getVresult(405, 1, tag, message);
    }

    public static void v(String tag, String message) {
        trade.getVresult(406, 1, tag, message);
    }

    public static void v(String tag, String message, Throwable throwable) {
        trade.getVresult(407, 1, tag, message, throwable);
    }

    public static void w(String tag, String message) {
        trade.getVresult(408, 1, tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        trade.getVresult(409, 1, tag, message, throwable);
    }

    public static void w(String tag, Throwable throwable) {
        trade.getVresult(410, 1, tag, throwable);
    }
}
