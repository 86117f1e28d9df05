/*
 * Scans the running processes from ActivityManager and reports whether one named exactly like the
 * given package has foreground importance; any failure yields false.
 */
package com.tencent.portfolio.common.applifecycle;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

import java.util.List;

class AppLifeUntil {
    /**
     * 判断当前应用程序处于前台还是后台
     */
    static boolean isAppInForeground(Context context, String packageName) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = InstalledAppListMonitor.getRunningAppProcesses(activityManager);
            // A missing process list is treated as background.
            if (appProcesses == null) {
                return false;
            }
            // Names must match exactly, so a secondary process such as "pkg:remote" never counts,
            // even when it is in the foreground.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        &&  appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        // Reached when nothing matched or an exception was swallowed.
        return false;
    }
}
