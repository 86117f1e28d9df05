// Stand-in for QMethod (PandoraEx) AppUtil: the current process's name and whether it is the app's main process.
package com.tencent.qmethod.pandoraex.core.collector.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class AppUtil {
    private static volatile String processName;

    /** Whether this is the main process (the one named after the package). */
    public static boolean b(Context context) {
        return context.getPackageName().equals(c(context));
    }

    /** The current process's name, or "" if it cannot be read. */
    public static String c(Context context) {
        String name = processName;
        if (name != null) {
            return name;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (name == null) {
            return "";
        }
        processName = name;
        return name;
    }
}
