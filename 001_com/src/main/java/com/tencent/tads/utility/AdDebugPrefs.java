/*
 * Reads a debug splash type from the "ad_debug" preferences and caches it once a non-negative
 * value is found.
 */
package com.tencent.tads.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class AdDebugPrefs {
    private static SharedPreferences debugPrefs;
    private static int splashType = -1;

    static {
        debugPrefs = TadUtil.CONTEXT != null
                ? TadUtil.CONTEXT.getSharedPreferences("ad_debug", Context.MODE_PRIVATE)
                : null;
    }


    public static int getSplashType() {
        // A negative value means nothing has been found yet, so each call reads the preference
        // again until it holds zero or more. -1 is the default when the key is absent, and the
        // preferences are opened here if the context was null when the class loaded.
        if (splashType < 0) {
            if (debugPrefs == null) {
                debugPrefs = TadUtil.CONTEXT != null ? TadUtil.CONTEXT.getSharedPreferences("ad_debug", Context.MODE_PRIVATE)
                        : null;
            }
            if (debugPrefs != null) {
                splashType = debugPrefs.getInt("ad_splash_type", -1);
            }
        }

        return splashType;
    }

}
