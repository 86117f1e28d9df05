// Stand-in for the MID SDK's logger (com.tencent.mid.util.Logger): writes to android.util.Log.
package com.tencent.mid.util;

import android.util.Log;

public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void error(Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
