package com.tencent.portfolio.module.launchtask.utils;

import android.os.SystemClock;
import android.util.Log;

/**
 * Logs the steps of the app's start with the time since start() and since the step before.
 */
public class StartUpPerformanceLog {

    private static final String TAG = "StartUpPerformance";

    private static long sStartTime;
    private static long sLastTime;

    public static synchronized void start() {
        sStartTime = SystemClock.elapsedRealtime();
        sLastTime = sStartTime;
        Log.d(TAG, "start");
    }

    public static synchronized void log(String step) {
        long now = SystemClock.elapsedRealtime();
        if (sStartTime == 0) {
            sStartTime = now;
            sLastTime = now;
        }
        Log.d(TAG, step + " total=" + (now - sStartTime) + "ms step=" + (now - sLastTime) + "ms");
        sLastTime = now;
    }

    /** Logs the end of the start; later steps are no longer part of it. */
    public static synchronized void logEnd() {
        if (sStartTime == 0) {
            return;
        }
        log("end");
        sStartTime = 0;
        sLastTime = 0;
    }
}
