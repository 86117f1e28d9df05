/*
 * Two process-wide static flags, both false until other code sets them.
 */
package com.tencent.portfolio.utils;

public class FitTestEnv {
    public static boolean enabled;
    public static boolean debugEnabled;
}
