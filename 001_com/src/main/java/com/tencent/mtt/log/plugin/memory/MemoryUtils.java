/*
 * Each getter reads a single source (ActivityManager, Debug, Runtime or /proc/self/status) and
 * divides byte counts by 1024. Debug.MemoryInfo totals are already in KB and are not divided. The
 * methods that need a Context return null or -1 when it is null. getMemoryClass is the exception
 * to the KB rule, as ActivityManager reports it in MB.
 */
package com.tencent.mtt.log.plugin.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Reads the memory figures MemoryTracePlugin records. Sizes are in KB.
 */
class MemoryUtils {

    private static ActivityManager activityManager(Context context) {
        return context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    static Debug.MemoryInfo getDebugMemoryInfo(Context context) {
        ActivityManager am = activityManager(context);
        if (am == null) {
            return null;
        }
        // Asks only for this process's pid, so the first element is this process.
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{Process.myPid()});
        return infos == null || infos.length == 0 ? null : infos[0];
    }

    static long getTotalUss(Debug.MemoryInfo memInfo) {
        // USS is the memory only this process holds: private dirty plus private clean pages, in
        // KB.
        return memInfo.getTotalPrivateDirty() + memInfo.getTotalPrivateClean();
    }

    static long getDalvikHeap() {
        Runtime runtime = Runtime.getRuntime();
        // Used Java heap: with totalMemory 64 MB and freeMemory 16 MB this gives 49152 KB.
        return (runtime.totalMemory() - runtime.freeMemory()) / 1024;
    }

    static long getNativeHeap() {
        return Debug.getNativeHeapAllocatedSize() / 1024;
    }

    static long getAvailMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Headroom before the heap limit: with maxMemory 256 MB and 48 MB used, (268435456 -
        // 50331648) / 1024 = 212992 KB.
        return (runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())) / 1024;
    }

    static ActivityManager.MemoryInfo getActivityMemoryInfo(Context context) {
        ActivityManager am = activityManager(context);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = getActivityMemoryInfo(context);
        return info == null ? -1 : info.totalMem / 1024;
    }

    static int getMemoryClass(Context context) {
        ActivityManager am = activityManager(context);
        // Value in MB as reported by ActivityManager, unlike the KB figures elsewhere.
        return am == null ? -1 : am.getMemoryClass();
    }

    static long getLowMemoryThreshold(Context context) {
        ActivityManager.MemoryInfo info = getActivityMemoryInfo(context);
        return info == null ? -1 : info.threshold / 1024;
    }

    /** VmSize of this process from /proc/self/status, -1 when it can't be read. */
    static long getVmSize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmSize:")) {
                    // "VmSize:    123456 kB" becomes "    123456 kB" after the 7-character prefix,
                    // and 123456 once "kB" and the spaces are removed.
                    return Long.parseLong(line.substring(7).replace("kB", "").trim());
                }
            }
        } catch (Exception e) {
            // unreadable: reported as -1
        }
        // Also reached when no VmSize line exists.
        return -1;
    }
}
