/*
 * Reports the device's current IPv4 address and, as a side effect, records the current network
 * name. getNetworkIpAddress reads the active network through the application context held in
 * PConfigurationCore. For a mobile connection (type 0) it scans the network interfaces; for Wi-Fi
 * (type 1) it converts the integer address from WifiInfo with intToIpAddress. Both branches
 * overwrite the static ssid field, so getSsid only reflects whichever call last reached one of
 * them. The AppMethodBeat.i/o calls with the same id bracket every exit path.
 */
package com.tencent.portfolio.tradex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class IPUtil {
    /**
     * Holds the network name from the most recent getNetworkIpAddress call; it stays null until a
     * call reaches the mobile or Wi-Fi branch.
     */
    private static String ssid;

    public static String getNetworkIpAddress() {
        String hostAddress;
        AppMethodBeat.i(24481);
        if (PConfigurationCore.sApplicationContext == null) {
            AppMethodBeat.o(24481);
            return null;
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) PConfigurationCore.sApplicationContext.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == 0) {
                ssid = NetworkUtil.getNetworkName(PConfigurationCore.sApplicationContext);
                try {
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    while (networkInterfaces.hasMoreElements()) {
                        Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress nextElement = inetAddresses.nextElement();
                            // The first non-loopback IPv4 address in enumeration order wins, even
                            // if later interfaces also have one.
                            if (!nextElement.isLoopbackAddress() && (nextElement instanceof Inet4Address)) {
                                hostAddress = nextElement.getHostAddress();
                                AppMethodBeat.o(24481);
                                return hostAddress;
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (activeNetworkInfo.getType() == 1) {
                WifiInfo connectionInfo = ((WifiManager) PConfigurationCore.sApplicationContext.getSystemService("wifi")).getConnectionInfo();
                ssid = connectionInfo != null ? connectionInfo.getSSID() : null;
                String str = ssid;
                // Strips exactly one pair of surrounding double quotes, so a value written as
                // "home" with quotes is stored as home.
                if (str != null && str.startsWith("\"") && ssid.endsWith("\"")) {
                    String str2 = ssid;
                    ssid = str2.substring(1, str2.length() - 1);
                }
                hostAddress = connectionInfo != null ? intToIpAddress(connectionInfo.getIpAddress()) : null;
                AppMethodBeat.o(24481);
                return hostAddress;
            }
        }
        // Null results from a missing context, no connected network, another network type, a
        // SocketException, or no usable IPv4 address.
        AppMethodBeat.o(24481);
        return null;
    }

    private static String intToIpAddress(int i) {
        AppMethodBeat.i(24482);
        StringBuilder sb = new StringBuilder();
        sb.append(i & 255);
        sb.append(".");
        sb.append((i >> 8) & 255);
        sb.append(".");
        sb.append((i >> 16) & 255);
        sb.append(".");
        sb.append((i >> 24) & 255);
        String sb2 = sb.toString();
        AppMethodBeat.o(24482);
        return sb2;
    }

    public static String getSsid() {
        return ssid;
    }
}
