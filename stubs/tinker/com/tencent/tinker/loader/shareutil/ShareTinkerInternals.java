// Stand-in for Tinker (hot-patch SDK): process helpers. There is no patch process here.
package com.tencent.tinker.loader.shareutil;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ShareTinkerInternals {

    private static final String PATCH_PROCESS_SUFFIX = ":patch";

    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        String name = Application.getProcessName();
        if (name != null) {
            return name;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isInMainProcess(Context context) {
        String processName = getProcessName(context);
        // A process whose name cannot be found counts as the main process here; Tinker compares an
        // empty name instead, which gives false.
        return processName == null || processName.equals(context.getPackageName());
    }

    public static boolean isInPatchProcess(Context context) {
        String processName = getProcessName(context);
        return processName != null && processName.endsWith(PATCH_PROCESS_SUFFIX);
    }
}
