package com.tencent.portfolio.utils;

import android.content.Context;

public class TPUtilsConfig {

    public static Context appContext = null;

    /**
     * TPJarEnv.appContext is set from the same context, so both context fields agree after this
     * call.
     */
    public static void init(Context context){
        appContext = context;

        TPJarEnv.init(appContext);

    }
}
