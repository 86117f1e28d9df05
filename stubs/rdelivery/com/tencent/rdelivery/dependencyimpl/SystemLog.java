// Stand-in for the RDelivery SDK's logcat log (com.tencent.rdelivery.dependencyimpl.SystemLog).
package com.tencent.rdelivery.dependencyimpl;

import android.util.Log;

import com.tencent.rdelivery.dependency.AbsLog;

public class SystemLog extends AbsLog {

    @Override
    public void a(String tag, Level level, String msg) {
        a(tag, level, msg, null);
    }

    @Override
    public void a(String tag, Level level, String msg, Throwable throwable) {
        int priority;
        switch (level) {
            case VERBOSE:
                priority = Log.VERBOSE;
                break;
            case DEBUG:
                priority = Log.DEBUG;
                break;
            case INFO:
                priority = Log.INFO;
                break;
            case WARN:
                priority = Log.WARN;
                break;
            default:
                priority = Log.ERROR;
                break;
        }
        Log.println(priority, tag, throwable == null ? String.valueOf(msg) : msg + "\n" + Log.getStackTraceString(throwable));
    }
}
