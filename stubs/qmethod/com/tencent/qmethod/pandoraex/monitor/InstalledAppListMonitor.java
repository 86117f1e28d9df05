// Stand-in for QMethod (PandoraEx) privacy-call monitoring: package-manager queries, handed on to the system; the last
// lists read are kept for the monitor's traffic checks.
package com.tencent.qmethod.pandoraex.monitor;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Calls only pass through and no list field is set here, unlike PandoraEx, which checks and
 * reports each query.
 */
public class InstalledAppListMonitor {
    public static volatile List<PackageInfo> lastPackageInfoList;
    public static volatile List<ApplicationInfo> lastApplicationInfoList;

    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, flags);
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager am) {
        return am.getRunningAppProcesses();
    }

    public static List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags) {
        return pm.queryIntentActivities(intent, flags);
    }

    public static Intent getLaunchIntentForPackage(PackageManager pm, String packageName) {
        return pm.getLaunchIntentForPackage(packageName);
    }
}
