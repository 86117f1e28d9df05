/*
 * Installs itself as the process-wide uncaught exception handler, keeping the previous default
 * handler. On a crash it sends the throwable to Sentry and then hands it to that previous handler.
 */
package com.tencent.foundation.utility;

import com.tencent.portfolio.sentry.QQStockSentry;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LauncherCrashHandler implements Thread.UncaughtExceptionHandler {

    private static LauncherCrashHandler sInstance = new LauncherCrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private LauncherCrashHandler()
    {
    }

    public static LauncherCrashHandler getInstance()
    {
        return sInstance;
    }


    public void init()
    {
        // The null check makes init a one-time installation when a previous default handler
        // exists.
        if (mDefaultHandler == null) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);

            try{
                throw new java.lang.RuntimeException("get os water mark !!!");

            }catch(Exception e){
                StringWriter buffer = new StringWriter();
                PrintWriter pw = new PrintWriter(buffer);
                e.printStackTrace(pw);

            }
        }
    }

    @Override
    public void uncaughtException(Thread thread,
                                  Throwable ex) {
        // Without a previous handler, the crash is neither reported to Sentry nor passed on.
        if (mDefaultHandler != null) {
            QQStockSentry.captureDefaultException(ex);
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
