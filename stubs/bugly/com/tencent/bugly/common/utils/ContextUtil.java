// Stand-in for the Bugly/RMonitor utilities (the maker's): the application context the monitors share.
package com.tencent.bugly.common.utils;

import android.content.Context;

public class ContextUtil {

    private static volatile Context globalContext;

    public static Context getGlobalContext() {
        return globalContext;
    }

    public static void setGlobalContext(Context context) {
        globalContext = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }
}
