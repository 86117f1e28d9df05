// Stand-in for QMethod (PandoraEx) PandoraEx: holds the application context the monitor was started with.
package com.tencent.qmethod.pandoraex.api;

import android.content.Context;

public class PandoraEx {
    private static volatile Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The application context, or null before the monitor starts. */
    public static Context a() {
        return appContext;
    }

    /** The app's own package name, or "" before the monitor starts. */
    public static String h() {
        Context context = appContext;
        return context == null ? "" : context.getPackageName();
    }
}
