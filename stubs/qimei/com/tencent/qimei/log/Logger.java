// Stand-in for the QIMEI device-id SDK (the maker's): its debug log, to logcat.
package com.tencent.qimei.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "QIMEI";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
