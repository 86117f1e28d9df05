/*
 * Receives patch load results for reporting; here it only writes a debug log line, and subclasses
 * get the protected context.
 */
package com.tencent.rfix.lib.reporter;

import android.content.Context;

import com.tencent.rfix.loader.entity.RFixLoadResult;
import com.tencent.rfix.loader.log.RFixLog;

/**
 * RFix 默认补丁状态上报器
 */
public class DefaultLoadReporter {

    private static final String TAG = "RFix.DefaultLoadReporter";

    protected final Context context;

    public DefaultLoadReporter(Context context) {
        this.context = context;
    }

    /**
     * 补丁状态上报
     *
     * @param result 结果
     */
    public void onLoadResult(RFixLoadResult result) {
        // The result passed in is not examined.
        RFixLog.d(TAG, "onLoadResult ignored in no-op version.");
    }
}
