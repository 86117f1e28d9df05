// Stand-in for QMethod (PandoraEx) privacy-call monitoring: network information reads, handed on to the system.
package com.tencent.qmethod.pandoraex.monitor;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import com.tencent.qmethod.pandoraex.core.ApiCallEngine;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

/**
 * Only getMacAddress records its result here; the other reads pass straight through and
 * lastScanResults stays unset, unlike PandoraEx, which reports each read.
 */
public class NetworkMonitor {
    public static volatile List<ScanResult> lastScanResults;

    public static Enumeration<NetworkInterface> getNetworkInterfaces() throws SocketException {
        return NetworkInterface.getNetworkInterfaces();
    }

    public static Enumeration<InetAddress> getInetAddresses(NetworkInterface networkInterface) {
        return networkInterface.getInetAddresses();
    }

    public static byte[] getHardwareAddress(NetworkInterface networkInterface) throws SocketException {
        return networkInterface.getHardwareAddress();
    }

    public static NetworkInfo getActiveNetInfo(ConnectivityManager cm) {
        return cm.getActiveNetworkInfo();
    }

    public static int getType(NetworkInfo info) {
        return info.getType();
    }

    public static String getTypeName(NetworkInfo info) {
        return info.getTypeName();
    }

    public static String getMacAddress(WifiInfo info) {
        String mac = info.getMacAddress();
        ApiCallEngine.a().record("network", "WI#G_MA_ADDR", mac);
        return mac;
    }
}
