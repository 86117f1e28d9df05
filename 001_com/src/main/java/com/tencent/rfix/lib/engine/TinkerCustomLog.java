/*
 * Adapts Tinker's logging interface to RFixLog: each level method formats the message with its
 * arguments and forwards it to the RFixLog call of the same level. printErrStackTrace goes to
 * RFixLog.e together with the throwable.
 */
package com.tencent.rfix.lib.engine;

import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.tinker.loader.shareutil.ShareTinkerLog;

/**
 * Tinker 自定义日志输出
 *
 */

public class TinkerCustomLog implements ShareTinkerLog.TinkerLogImp {

    @Override
    public void v(String tag, String msg, Object... obj) {
        RFixLog.v(tag, formatMessage(msg, obj));
    }

    @Override
    public void d(String tag, String msg, Object... obj) {
        RFixLog.d(tag, formatMessage(msg, obj));
    }

    @Override
    public void i(String tag, String msg, Object... obj) {
        RFixLog.i(tag, formatMessage(msg, obj));
    }

    @Override
    public void w(String tag, String msg, Object... obj) {
        RFixLog.w(tag, formatMessage(msg, obj));
    }

    @Override
    public void e(String tag, String msg, Object... obj) {
        RFixLog.e(tag, formatMessage(msg, obj));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable throwable, String msg, Object... obj) {
        RFixLog.e(tag, formatMessage(msg, obj), throwable);
    }

    /**
     * The message is returned unchanged when there are no arguments, so a literal '%' without
     * arguments never reaches String.format. A null msg, or a format that throws (for example "%d"
     * given a String), yields null instead of an exception.
     */
    private String formatMessage(String msg, Object... obj) {
        String message = null;
        if (msg != null) {
            try {
                if (obj == null || obj.length == 0) {
                    message = msg;
                } else {
                    message = String.format(msg, obj);
                }
            } catch (Exception e) {
                message = null;
            }
        }
        return message;
    }
}
