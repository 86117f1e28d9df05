package com.tencent.portfolio.websocket.utils;

import com.tencent.foundation.utility.QLog;

/**
 * The quote push's log under one tag: info for connection events, log for subscriptions and
 * received pushes (kept in the log file in publish builds), debug for frame dumps.
 */
public class WebSocketLog {

    private static final String TAG = "WebSocketPush";

    public static void info(String msg) {
        QLog.i(TAG, msg);
    }

    public static void log(String msg) {
        QLog.dd(TAG, msg, true);
    }

    public static void debug(String msg) {
        QLog.d(TAG, msg);
    }
}
