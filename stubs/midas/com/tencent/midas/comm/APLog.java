// Stand-in for the Midas payment SDK's log (com.tencent.midas.comm.APLog): to logcat.
package com.tencent.midas.comm;

import android.util.Log;

public class APLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
