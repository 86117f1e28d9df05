// Stand-in for the XG/TPNS push SDK's XGPushConfig: keeps the settings the app makes; no push service runs here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    private static volatile boolean pullUpOtherApp;

    public static void enablePullUpOtherApp(Context context, boolean enable) {
        pullUpOtherApp = enable;
    }

    /** Huawei-channel debug logging: off, as no push debug switch is set here. */
    public static boolean isHuaweiDebug() {
        return false;
    }
}
