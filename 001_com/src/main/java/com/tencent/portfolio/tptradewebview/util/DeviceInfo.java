/*
 * Gathers device and app identity values. The OS version, the model and the app version are static
 * fields that are set when the class loads. IMEI, CPU serial, MAC address, IP address, system
 * model and system version are returned as strings from trade through separate methods.
 */
package com.tencent.portfolio.tptradewebview.util;

import android.content.Context;
import android.os.Build;

import yaq.trade;

/**
 * 手机设备信息类。
 */
public class DeviceInfo {

    /**
     * Built once, eagerly, when the class loads. shared() returns whatever trade gives back.
     */
    private static DeviceInfo mSelf = new DeviceInfo();

    /**
     * Both are read from Build.VERSION once at class initialization, and because they are final
     * they never change afterwards.
     */
    public static final int sOsVersionInt = android.os.Build.VERSION.SDK_INT;
    public static final String sOsVersionString = android.os.Build.VERSION.RELEASE;

    public static String sDeviceIMEI = null;
    // device name
    public static String sDeviceName = android.os.Build.MODEL;
    /**
     * A fixed literal that is public and non-final, so any code may overwrite it while the app
     * runs.
     */
    public static String sAppVersion = "8.8.0";
    public static String sIP;

    private static String macAddress;

    public static String getIMEIID(Context context) { return (String) trade.getobjresult(166, 1, context); }

    public static String getCPUSerial() { return (String) trade.getobjresult(165, 1); }

    public static String getMacAddress() { return (String) trade.getobjresult(168, 1); }

    public static DeviceInfo shared() { return (DeviceInfo) trade.getobjresult(173, 1); }

    public static String getStrictIMEI(Context context) { return (String) trade.getobjresult(169, 1, context); }

    public static String getIPAddress(Context context) { return (String) trade.getobjresult(167, 1, context); }
    /**
     * Takes an IPv4 address packed into an int and returns its String form, as produced by trade.
     */
    public static String intIP2StringIP(int ip) { return (String) trade.getobjresult(172, 1, ip); }
    private static String formatMacAddress(String rawMac) { return (String) trade.getobjresult(164, 1, rawMac); }

    // 系统信息
    public static String getSystemModel() { return (String) trade.getobjresult(170, 1); }
    public static String getSystemVersion() { return (String) trade.getobjresult(171, 1); }

    private static String mStrictIMEI = null;
}
