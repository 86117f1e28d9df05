// Stand-in for RAFT Measure (com.tencent.raft.measure.RAFTMeasure), the maker's SDK health reporting: no measure service
// here; each measure is written to the log.
package com.tencent.raft.measure;

import android.content.Context;
import android.util.Log;

import com.tencent.raft.measure.config.RAFTComConfig;

public final class RAFTMeasure {
    private static final String TAG = "RAFTMeasure";

    private RAFTMeasure() {
    }

    public static void enableCrashMonitor(Context context, RAFTComConfig config) {
        Log.i(TAG, config + " crash monitor on");
    }

    public static void reportSuccess(Context context, RAFTComConfig config, String sliName, boolean success) {
        Log.i(TAG, config + " " + sliName + " success=" + success);
    }

    public static void reportAvg(Context context, RAFTComConfig config, String sliName, long value) {
        Log.i(TAG, config + " " + sliName + " avg=" + value);
    }
}
