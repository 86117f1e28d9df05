/*
 * Stores the application context under two names, then runs TPJarEnv.init; preference and resource
 * helpers work only afterwards.
 */
package com.tencent.portfolio.utils;

import android.content.Context;

public class TPUtilsConfig {

    public static Context appContext = null;
    // Callers' name for appContext; init sets both.
    public static Context sAppContext = null;

    public static void init(Context context){
        appContext = context;
        sAppContext = context;

        TPJarEnv.init(appContext);

    }
}
