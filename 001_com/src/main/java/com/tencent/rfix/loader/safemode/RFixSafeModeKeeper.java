/*
 * Exposes the loader's safe-mode hooks: initialization, the check before a patch load, the end of
 * a load, reset, and Java and native crash reports. Each method here only writes a debug log line
 * and changes no state, so the calls may come in any order.
 */
package com.tencent.rfix.loader.safemode;

import android.content.Context;

import com.tencent.rfix.loader.entity.RFixLoadResult;
import com.tencent.rfix.loader.log.RFixLog;

/**
 * 安全模式检查的空实现版本。
 *
 * 所有方法都只是占位实现，只输出日志，不会产生任何实际效果。
 */
public class RFixSafeModeKeeper {

    private static final String TAG = "RFix.RFixSafeModeKeeper";

    public static final int RESULT_OK = 0;

    public static void initialize(Context context) {
        RFixLog.d(TAG,"initialize ignored in no-op version.");
    }

    public static int checkSafeMode(Context context, RFixLoadResult loadResult) {
        RFixLog.d(TAG,"checkSafeMode ignored in no-op version.");
        // The result is RESULT_OK for every input, including a null load result, so a caller
        // always sees the check pass.
        return RESULT_OK;
    }

    public static void onLoadPatchEnd(Context context, RFixLoadResult loadResult) {
        RFixLog.d(TAG,"onLoadPatchEnd ignored in no-op version.");
    }


    public static void resetSafeMode(Context context) {
        RFixLog.d(TAG,"resetSafeMode ignored in no-op version.");
    }


    protected static void onJavaCrash(Context context, Throwable throwable) {
        RFixLog.d(TAG,"onJavaCrash ignored in no-op version.");
    }


    public static void onNativeCrash(Context context, String crashInfo) {
        RFixLog.d(TAG,"onNativeCrash ignored in no-op version.");
    }

}
