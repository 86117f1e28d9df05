/*
 * Build constants; DEBUG alone is mutable and non-final, so it can be changed at run time.
 */
package com.tencent.portfolio.tradex.safecontainer.client;

public class QSSCBuild {
    public static boolean DEBUG = false;
    public static final String VERSION_NAME = "1.1.0";

    public static final String BUILD_VERSION_NAME = "1.1.0";

    public static final int VERSION_CODE = 2;
    public static final String BUILD_TIME = "2026-04-02 10:18:44";
}
