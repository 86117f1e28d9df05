/*
 * Process-wide holder for an application Context and an integer version, both static and read only
 * through getters; until assigned they read as null and 0.
 */
package com.tencent.portfolio.pf;

import android.annotation.SuppressLint;
import android.content.Context;

public class TPPluginEnv {
    @SuppressLint(value = {"StaticFieldLeak"})
    private static Context appContext;
    private static int version;

    public static Context getAppContext() {
        return TPPluginEnv.appContext;
    }

    public static int getVersion() {
        return TPPluginEnv.version;
    }
}
