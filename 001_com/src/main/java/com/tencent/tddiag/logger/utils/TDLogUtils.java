/*
 * Helpers for log output: one renders a throwable's full stack trace into a string, returning null
 * and logging under TAG if that fails; the other rewrites a name for use in a log file name.
 */
package com.tencent.tddiag.logger.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

/**
 * 日志工具类
 */
public class TDLogUtils {

    private static final String TAG = "TDLog.TDLogUtils";

    /**
     * 堆栈打印出String
     */
    public static String throwableToString(Throwable tr) {
        // Stays null unless printing completes, so a null tr, whose printStackTrace call throws
        // inside the try, yields null instead of an exception.
        String str = null;
        PrintWriter pw = null;
        try {
            ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
            pw = new PrintWriter(byteArrayStream);
            tr.printStackTrace(pw);
            pw.flush();
            str = byteArrayStream.toString();
        } catch (Throwable e) {
            Log.e(TAG, "throwableToString fail!", e);
        } finally {
            try {
                if (pw != null) {
                    pw.close();
                }
            } catch (Throwable e) {
                Log.e(TAG, "throwableToString close fail!", e);
            }
        }

        return str;
    }

    /**
     * 格式化Log文件名
     */
    public static String sanitizeName(String name) {
        if (null == name) {
            return null;
        }
        // For example "app:push_main" becomes "app@push-main".
        name = name.replace(':', '@');
        name = name.replace('_', '-');
        return name;
    }

}
