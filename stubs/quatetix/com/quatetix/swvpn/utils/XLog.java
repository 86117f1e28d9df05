// Stand-in for the com.quatetix SSL-VPN SDK's logger (com.quatetix.swvpn.utils, not available): to logcat.
package com.quatetix.swvpn.utils;

import android.content.Context;
import android.util.Log;

public class XLog {

    private static final String TAG = "SWSSLVPN";

    public static void init(Context context) {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
