package com.tencent.foundation;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Switches of the foundation layer, read by its connection, logging, skin and crash code.
 * initialize() takes the application context and turns the debug switches on for a debuggable
 * build.
 */
public class FoundationConfig {

    public static Context AppContext;

    /** Upload transport: 0 = none, 1 = RequestTransport. */
    public static int mode = 1;

    public static boolean debug = false;
    public static boolean logEnabled = false;
    public static boolean skinEnabled = true;
    public static boolean useThreadPool = false;
    public static boolean defaultConfig = true;
    public static boolean statsEnabled = false;
    public static String referer = null;
    public static boolean skipSslFactory = false;
    public static boolean httpDnsEnabled = false;
    public static boolean hostRulesEnabled = false;
    public static boolean strictModeEnabled = false;
    public static boolean debugOverlayEnabled = false;
    public static boolean floatingViewEnabled = false;
    public static boolean crashLogToSdcard = false;
    public static boolean dumpHeapOnCrash = false;

    public static void initialize(Context context) {
        if (context == null) {
            return;
        }
        AppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ApplicationInfo info = AppContext.getApplicationInfo();
        debug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        logEnabled = debug;
    }
}
