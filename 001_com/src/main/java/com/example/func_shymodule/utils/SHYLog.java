/*
 * Thin wrappers over QLog that prefix every tag with "SHYLog.", so tag "SHYHelper" logs as
 * "SHYLog.SHYHelper". Each method forwards to one QLog call.
 */
package com.example.func_shymodule.utils;

import com.tencent.foundation.utility.QLog;

/**
 *  @Description:shy log封装
 */
public class SHYLog
{
    public static void logDebug(String tag, String msg) {
        QLog.d("SHYLog."+tag, msg, null);
    }

    public static void logDetail(String Tag, String msg) {
        QLog.dd("SHYLog."+Tag, msg);
    }

    public static void logErrorReport(String Tag, String msg) {
        QLog.de("SHYLog."+Tag, msg);
    }

    public static void logError(String tag, String msg) {
        QLog.e("SHYLog."+tag, msg, null);
    }
}
