package com.example.funcshymodule.utils;

import com.tencent.foundation.utility.QLog;

/**
 *  @Description:shy log封装
 */
public class SHYLog
{
    public static void debug(String tag, String msg) {
        QLog.d("SHYLog." + tag, msg, null);
    }

    public static void d(String tag, String msg) {
        QLog.d("SHYLog." + tag, msg, null);
    }

    public static void trace(String tag, String msg) {
        QLog.d("SHYLog." + tag, msg, null);
    }

    public static void info(String tag, String msg) {
        QLog.dd("SHYLog." + tag, msg);
    }

    public static void log(String tag, String msg) {
        QLog.dd("SHYLog." + tag, msg);
    }

    public static void c(String tag, String msg) {
        QLog.dd("SHYLog." + tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        QLog.d("SHYLog." + tag, msg, null);
    }

    public static void logDetail(String tag, String msg) {
        QLog.dd("SHYLog." + tag, msg);
    }

    public static void logErrorReport(String tag, String msg) {
        QLog.de("SHYLog." + tag, msg);
    }

    public static void logError(String tag, String msg) {
        QLog.e("SHYLog." + tag, msg, null);
    }
}
