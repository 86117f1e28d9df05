/*
 * Sends info and error logs to the log adapter registered on AdManager, or to android.util.Log
 * when none is set. The two-argument overloads pass a null throwable.
 */
package com.tencent.ad.tangram.util;

import android.util.Log;

import com.tencent.ad.tangram.AdManager;
import com.tencent.ad.tangram.adapter.AdLogAdapter;

public final class AdLog {
    public static void logInfo(String tag, String format) {
        logInfo(tag, format, null);
    }

    public static void logInfo(String tag, String format, Throwable tr) {
        // The adapter is looked up on every call rather than cached.
        AdLogAdapter adLogAdapter = AdManager.INSTANCE.getLogAdapter();
        if (adLogAdapter != null) {
            adLogAdapter.i(tag, format, tr);
        } else {
            Log.i(tag, format, tr);
        }
    }

    public static void logError(String tag, String format) {
        logError(tag, format, null);
    }

    public static void logError(String tag, String format, Throwable tr) {
        AdLogAdapter adLogAdapter = AdManager.INSTANCE.getLogAdapter();
        if (adLogAdapter != null) {
            adLogAdapter.e(tag, format, tr);
        } else {
            Log.e(tag, format, tr);
        }
    }
}
