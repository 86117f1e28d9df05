/*
 * Static holder for the application context, its base context and a class loader. All of them are
 * filled by init, and the getters return null until init runs.
 */
package com.tencent.portfolio.pf.context;

import android.content.Context;
import android.content.ContextWrapper;

public class ContextHolder {
    private static Context appContext;
    private static Context baseContext;
    private static ClassLoader classLoader;

    public static void init(Context context, ClassLoader cl) {
        appContext = context;
        // The cast requires the passed context to be a ContextWrapper.
        baseContext = ((ContextWrapper) context).getBaseContext();
        classLoader = cl;
    }

    public static ClassLoader getClassLoader() {
        return classLoader;
    }

    public static Context getContext() {
        return appContext;
    }
}
