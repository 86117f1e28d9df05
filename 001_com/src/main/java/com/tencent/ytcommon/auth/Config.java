/*
 * Holds a single process-wide public static flag, false until assigned.
 */
package com.tencent.ytcommon.auth;

public class Config {
    public static boolean enabled = false;
}
