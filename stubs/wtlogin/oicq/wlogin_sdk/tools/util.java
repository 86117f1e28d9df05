// Stand-in for the WTLogin SDK (oicq.wlogin_sdk): its log helpers, writing to android.util.Log.
package oicq.wlogin_sdk.tools;

import android.util.Log;

public class util {
    private static final String TAG = "wlogin_sdk";

    public static final int E_NO_RET = -1000;

    public static void LOGI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void printException(Exception e) {
        Log.w(TAG, Log.getStackTraceString(e));
    }
}
