/*
 * Static helpers that report device and app details, either from an Android Context or with no
 * arguments. They cover app name, version and package, IP and MAC addresses, a device identifier,
 * system model and version, and a system-info string that also takes a bundle string. Every method
 * forwards its arguments to yaq.trade with its own id and casts the result to String.
 */
package com.tencent.portfolio.tradex.safecontainer.monitor;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import yaq.trade;

public final class QSSCDevices {
    /**
     * Loopback and unspecified IPv4 addresses, held in a mutable ArrayList.
     */
    private static final ArrayList<String> INVALID_IP_LIST = new ArrayList<>(Arrays.asList("127.0.0.1", "0.0.0.0"));
    private static final String PREFIX = "020000";


    /**
     * These fields are static, so any values stored in them are shared by every caller in the
     * process and last until the process ends.
     */
    private static String mStrictIMEI;
    private static String mAppVersion;
    private static String mSystemVersion;
    private static String mSystemModel;
    private static String mMacAddress;
    private static String sIP;

    private static String formatMacAddress(String mac) {
        return (String) trade.getobjresult(145, 1, mac);
    }

    public static String getAppName(Context context) {
        return (String) trade.getobjresult(146, 1, context);
    }

    public static String getAppVersion(Context context) {
        return (String) trade.getobjresult(147, 1, context);
    }

    public static String getIPAddress(Context context) {
        return (String) trade.getobjresult(148, 1, context);
    }

    public static String getMacAddress() {
        return (String) trade.getobjresult(149, 1);
    }

    private static String getOpstationIp(String ipAddress) {
        return (String) trade.getobjresult(150, 1, ipAddress);
    }

    public static String getPackageName(Context context) {
        return (String) trade.getobjresult(151, 1, context);
    }


    public static String getStrictIMEI(Context context) {
        return (String) trade.getobjresult(152, 1, context);
    }

    public static String getSystemInfoJS(Context context, String bundle) {
        return (String) trade.getobjresult(153, 1, context, bundle);
    }

    public static String getSystemModel() {
        return (String) trade.getobjresult(154, 1);
    }

    public static String getSystemVersion() {
        return (String) trade.getobjresult(155, 1);
    }

    public static String intIP2StringIP(int ip) {
        return (String) trade.getobjresult(156, 1, ip);
    }
}
