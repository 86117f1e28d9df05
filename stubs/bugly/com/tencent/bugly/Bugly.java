// Stand-in for the Bugly SDK's entry (com.tencent.bugly.Bugly): plain, no server. init puts an uncaught
// exception handler in front of the one installed before; it asks the strategy's crash callback for the
// report's extras, logs the crash and hands on. It also starts the performance monitor's default
// (stable) plugins for the app.
package com.tencent.bugly;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.bugly.common.utils.ContextUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.rmonitor.base.config.PluginCombination;
import com.tencent.rmonitor.base.meta.BaseInfo;
import com.tencent.rmonitor.base.reporter.ReporterMachine;
import com.tencent.rmonitor.manager.RMonitorLauncher;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class Bugly {

    private static volatile boolean developmentDevice;
    private static volatile boolean started;

    public static synchronized void init(Context context, String appId, boolean isDebug,
                                         CrashReport.UserStrategy strategy) {
        if (started) {
            return;
        }
        started = true;
        final CrashReport.CrashHandleCallback callback = strategy == null ? null : strategy.getCrashHandleCallback();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                StringWriter stack = new StringWriter();
                error.printStackTrace(new PrintWriter(stack));
                Map<String, String> extras = callback == null ? null
                        : callback.onCrashHandleStart(0, error.getClass().getName(), error.getMessage(), stack.toString());
                CrashReport.postException(0, error.getClass().getName(), error.getMessage(), stack.toString(), extras);
            } catch (Throwable t) {
                Log.e("Bugly", "crash callback failed", t);
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ContextUtil.setGlobalContext(appContext);
        if (appContext instanceof Application) {
            BaseInfo.app = (Application) appContext;
        }
        BaseInfo.userMeta.appId = appId;
        ReporterMachine.INSTANCE.start();
        RMonitorLauncher.INSTANCE.startPlugins(PluginCombination.Companion.getModeStableNames());
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }
}
