/*
 * Holds process-wide settings read by GuidClient: mode and guid domain are copied once during
 * init, while the debug flag and maximum log file size are read each time the logger is rebuilt.
 */
package com.tencent.oma.push.guid;

public class GuidConfig {
    private static Mode mode = Mode.PASSIVE;

    private static String logTag = "DEBUG";
    private static boolean debugEnabled = false;
    /**
     * 8 * 1024 = 8192; only the non-debug logger setup applies it.
     */
    private static volatile long maxFileSize = 8 * 1024;
    private static volatile String guidDomain = "test.guid.example";

    public static long getMaxFileSize() {
        return maxFileSize;
    }

    public static Mode getMode() {
        return mode;
    }

    public static String getGuidDomain() {
        return guidDomain;
    }

    public static void setMode(Mode mode) {
        GuidConfig.mode = mode;
    }

    public static void setGuidDomain(String domain) {
        guidDomain = domain;
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
