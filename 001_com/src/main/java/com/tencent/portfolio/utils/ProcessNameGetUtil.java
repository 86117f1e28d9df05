/*
 * Finds the current process name by trying four sources in order and caching the first non-empty
 * result in a static field. The sources are Application.getProcessName on API 28 and above,
 * ActivityThread.currentProcessName through reflection, the ActivityManager list of running
 * processes matched by pid, and the bytes of /proc/self/cmdline. Reflective invocation and the
 * process-list query go through monitor wrappers rather than calling the platform directly.
 */
package com.tencent.portfolio.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.foundation.utility.TPIoUtil;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessNameGetUtil {
    /**
     * Only a non-empty value counts as cached; a null or empty result makes later calls retry
     * every source.
     */
    private static String cachedProcessName;

    public ProcessNameGetUtil() {
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getApplicationProcessName();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameByReflection();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameFromActivityManager(context);
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        // The last source's result is returned as is, so callers may get null or an empty string.
        cachedProcessName = getProcessNameFromCmdline();
        return cachedProcessName;
    }

    /**
     * Returns null when context is null, the service or list is unavailable, or no entry has this
     * process's pid.
     */
    public static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return null;
        }
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = InstalledAppListMonitor.getRunningAppProcesses(activityManager);
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
                    if (process.pid == myPid) {
                        return process.processName;
                    }
                }
            }
        }
        return null;
    }

    public static String getApplicationProcessName() {
        // Application.getProcessName exists only from API 28 (P); older devices get null and fall
        // through to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            return processName;
        }

        return null;
    }

    public static String getProcessNameByReflection() {
        String processName = null;
        try {
            // Loads the class without initializing it; a missing class or method is caught below
            // and yields null.
            final Class<?> activityThreadClass =
                    Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            final Method method = activityThreadClass.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            // A null receiver makes this a static call.
            final Object result = ReflectMonitor.invoke(method, null);
            // A non-String result leaves the name null.
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    public static String getProcessNameFromCmdline() {
        FileInputStream in = null;
        String processName = null;
        try {
            StringBuilder builder = new StringBuilder();
            in = new FileInputStream("/proc/self/cmdline");
            // /proc/self/cmdline is NUL-separated, so the first zero byte ends the process name;
            // at most 256 bytes are kept.
            byte[] buffer = new byte[256];
            int length = 0;
            // read() returns one byte (0-255) per call, or -1 at end of file; the loop stops on 0
            // or -1, or once 256 bytes are collected. For example, "com.example:push" followed by
            // a zero byte yields 16 bytes.
            while ((length = in.read()) > 0 && builder.length() < buffer.length) {
                buffer[builder.length()] = (byte) length;
                // The builder only counts bytes here; the name is decoded from the buffer as UTF-8
                // so multi-byte characters survive.
                builder.append((char) length);
            }
            if (builder.length() > 0) {
                processName = new String(buffer, 0, builder.length(), "UTF-8");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            TPIoUtil.closeSafely(in);
        }
        return processName;
    }

}
