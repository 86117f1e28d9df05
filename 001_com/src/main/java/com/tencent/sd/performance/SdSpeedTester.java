/*
 * Measures how long a page's loading stages take and reports the result. recordPoint subtracts a
 * caller-supplied start time from the current System.nanoTime reading, converts it to milliseconds
 * and reports it under the page's statistics key when one exists. In debug mode it also logs the
 * line and appends it to pointLogs under the page key.
 */
package com.tencent.sd.performance;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.core.SdHippy;
import com.tencent.sd.core.model.SdHippyMapItem;
import com.tencent.sd.jsbridge.adapter.SdReportAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SdSpeedTester {

    private static final String logTag = SdSpeedTester.class.getSimpleName();

    /**
     * Shared across all callers and filled only in debug mode; nothing in this class removes
     * entries.
     */
    public static Map<String, List<String>> pointLogs = new HashMap<>();

    public static void recordPoint(
            Context context,
            SdHippyMapItem hippyMapItem,
            SdSpeedPoint speedPoint,
            long startTime
    ) {
        // Items without a page key are skipped entirely, so no report is sent for them either.
        if (hippyMapItem == null || hippyMapItem.getKey() == null) {
            return;
        }

        String stKey = hippyMapItem.getStKey();
        long endNanoTime = System.nanoTime();
        String key = speedPoint.getKey();
        SdReportAdapter reportAdapter = SdGlobalConfigs.getReportAdapter();
        // startTime must be a System.nanoTime reading; e.g. a start taken 250,000,000 ns earlier
        // gives 250 ms, with integer division dropping any remainder.
        long elapsedTime = (endNanoTime - startTime) / 1000000;

        // Reporting needs a statistics key; the debug logging below only needs the page key.
        if (!TextUtils.isEmpty(stKey)) {
            reportAdapter.reportPageWithValue(
                    context,
                    stKey,
                    key,
                    elapsedTime + "",
                    null
            );
        }

        if (SdHippy.isDebugEnabled()) {
            String message = "[" + key + "] "+ speedPoint.getDesc() + ": " + elapsedTime;
            Log.e(logTag, message);

            String pageKey = hippyMapItem.getKey();
            if (pointLogs.containsKey(pageKey)) {
                List<String> logs = pointLogs.get(pageKey);
                logs.add(message);
            } else {
                List<String> logs = new ArrayList<>();
                logs.add(message);
                pointLogs.put(pageKey, logs);
            }
        }
    }

}
