/*
 * Provides no-op APM entry points: init, start, stop and setDebugMode do nothing, and isEnabled
 * always reports false.
 */
package com.tencent.portfolio.apm;

import android.app.Application;

public class QQStockAPMLibrarySDK {

    public static void init(Application application) {}

    public static void start() {}

    public static void stop() {}

    public static boolean isEnabled() {
        return false;
    }

    public static void setDebugMode(boolean isDebug) {}

}
