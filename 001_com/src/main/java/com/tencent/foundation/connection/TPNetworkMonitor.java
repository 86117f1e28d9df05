/*
 * Static helpers that read the device's active network from the ConnectivityManager of
 * JarConfig.sApplicationContext and report it as a boolean, a numeric code or a text label, plus
 * two calls that open system settings screens. Each query fetches the active NetworkInfo on its
 * own and swallows any exception from that call, so a failed lookup reads as no network. The
 * context field must be set before any method is called. getNetworkTypeDesc uses getNetworkName to
 * add an APN-based carrier label to 2G and 3G mobile results.
 */
package com.tencent.foundation.connection;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;

import com.tencent.foundation.JarConfig;

import java.util.Locale;

/**
 * 网络类型监听器
 *  
 */
public class TPNetworkMonitor {

    /**
     * Return codes of getNetworkType: none 0, mobile 1, Wi-Fi 4.
     */
    public static final int kNetworkNone = 0;
    public static final int kNetworkWwan = 1;
    public static final int kNetworkWifi = 4;
    
    public static boolean networkConnected = true;
    
	/**
	 * The private constructor leaves only the static methods for use.
	 */
	private TPNetworkMonitor(){}
	
    /**
     * 网络是否可用
     * 
     * @return
     */
    public static boolean isNetworkAvailable() {

            ConnectivityManager cm = (ConnectivityManager) JarConfig.sApplicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // net stays null if the lookup throws, so the result is false rather than an
            // exception.
            NetworkInfo net = null;
            try {
                net = cm.getActiveNetworkInfo();
            } catch (Exception e) {

            }
            // A network that is still connecting counts as available.
            return (net != null && net.isConnectedOrConnecting());
        }

    /**
     * Wifi是否可用
     *
     * @return
     */
    public static boolean isWifiNetworkAvailable() {

        ConnectivityManager cm = (ConnectivityManager) JarConfig.sApplicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = null;
        try {
            net = cm.getActiveNetworkInfo();
        } catch (Exception e) {

        }
        // The type name is compared to "WIFI" ignoring case, and the network must also be
        // connected or connecting.
        return (net != null && net.getTypeName().equalsIgnoreCase(
                "WIFI") && net.isConnectedOrConnecting());
    }
    
    /**
     * Mobile是否可用
     *
     * @return
     */
    public static boolean isMobileNetworkAvailable() {

        ConnectivityManager cm = (ConnectivityManager) JarConfig.sApplicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = null;
        try {
            net = cm.getActiveNetworkInfo();
        } catch (Exception e) {

        }
        // Same check as the Wi-Fi test, but against the type name "MOBILE".
        return (net != null && net.getTypeName().equalsIgnoreCase(
                "MOBILE") && net.isConnectedOrConnecting());
    }

    /**
     * @return mobile(1) wifi(4) none(0)
     */
    public static int getNetworkType() {

        ConnectivityManager cm = (ConnectivityManager) JarConfig.sApplicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = null;
        try {
            net = cm.getActiveNetworkInfo();
        } catch (Exception e) {

        }

        int networkType = kNetworkNone;

        // This uses isAvailable rather than connection state, and any type other than Wi-Fi or
        // mobile, e.g. Ethernet, is reported as none (0).
        if (net != null && net.isAvailable()) {
            if (net.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = kNetworkWifi;
            } else if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkType = kNetworkWwan;
            }
        }

        return networkType;
    }

    /**
     * @return WIFI 2G|net 3G|wap 4G UNKNOWN NONET
     */
    public static String getNetworkTypeDesc() {

        ConnectivityManager cm = (ConnectivityManager) JarConfig.sApplicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = null;
        try {
            net = cm.getActiveNetworkInfo();
        } catch (Exception e) {

        }

        // A missing NetworkInfo gives "UNKNOWN"; "NONET" is returned only when a network exists
        // but is neither connected nor connecting.
        if (null == net) {
            return "UNKNOWN";
        }

        String type = "UNKNOWN";
        if (net != null && net.isConnectedOrConnecting()) {

            // Types other than mobile and Wi-Fi, and mobile subtypes not listed below, stay
            // "UNKNOWN".
            switch (net.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    switch (net.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_CDMA:// Current
                        // CDMA
                        // technology
                        case TelephonyManager.NETWORK_TYPE_1xRTT:// Current
                        // 1xRTT
                        // technology
                        case TelephonyManager.NETWORK_TYPE_EDGE:// Current EDGE
                        // technology
                        case TelephonyManager.NETWORK_TYPE_GPRS:// Current GPRS
                        // technology
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case 16: //Current TD-SCDMA technology
                            // The result looks like "2G|CMNET", or just "2G|" when getNetworkName
                            // finds no matching APN.
                            type = "2G|" + getNetworkName(net);
                            break;

                        case TelephonyManager.NETWORK_TYPE_EHRPD:// Current eHRPD
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:// Current
                        // EVDO
                        // revision 0
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:// Current
                        // EVDO
                        // revision A
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:// Current EVDO revision B
                        case TelephonyManager.NETWORK_TYPE_HSDPA:// HSDPA
                        // Current
                        // HSDPA
                        // technology
                        case TelephonyManager.NETWORK_TYPE_HSPA:// HSPA Current
                        // HSPA
                        // technology
                        case TelephonyManager.NETWORK_TYPE_HSUPA:// HSUPA
                        // Current
                        // HSUPA
                        // technology
                        case TelephonyManager.NETWORK_TYPE_HSPAP:// HSPA+
                        case 17:
                        case TelephonyManager.NETWORK_TYPE_UMTS:// UMTS
                            // Current UMTS technology
                            type = "3G|" + getNetworkName(net);
                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE: // Current LTE technology
                        case 19: // Current LTE CA
                        case 18: // Current IWLAN
                            // Unlike 2G and 3G, the 4G label carries no APN suffix.
                            type = "4G";
                            break;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    type = "WIFI";
                    break;
            }
        } else {
            type = "NONET";
        }

        return type;
    }

    /**
     * @param net
     * @return CMNET|CMWAP|UNINET|UNIWAP|WIFI| 空字符串
     */
    private static String getNetworkName(NetworkInfo net) {
        String networkName = "";

        // The WIFI shortcut matters only to other callers, since this class calls the method only
        // for mobile networks.
        String typeName = net.getTypeName().toUpperCase(Locale.US);
        if (typeName.equals("WIFI"))
            return "WIFI";
        // For mobile networks the extra info holds the APN name; without it the label is empty.
        String apn = net.getExtraInfo();
        if (apn == null)
            return networkName;

        apn = apn.toLowerCase(Locale.US);
        // The lowercased APN is matched by prefix, the first match wins, and an APN matching none
        // of these returns the empty string, e.g. "cmnet.abc" gives CMNET.
        if (apn.startsWith("cmwap"))
            networkName = "CMWAP";// 中国移动，WAP接入。
        else if (apn.startsWith("cmnet")
                || apn.startsWith("epc.tmobile.com"))
            networkName = "CMNET";// 中国移动，移动互联网接入。
        else if (apn.startsWith("uniwap"))
            networkName = "UNIWAP";// 中国联通，WAP接入。
        else if (apn.startsWith("uninet"))
            networkName = "UNINET";// 中国联通，移动互联网接入。
        else if (apn.startsWith("wap"))
            networkName = "WAP";
        else if (apn.startsWith("net"))
            networkName = "NET";
        else if (apn.startsWith("ctwap"))
            networkName = "CTWAP";// 中国电信，WAP接入。
        else if (apn.startsWith("ctnet"))
            networkName = "CTNET";// 中国电信，移动互联网接入。
        else if (apn.startsWith("3gwap"))
            networkName = "3GWAP";
        else if (apn.startsWith("3gnet"))
            networkName = "3GNET";
        else if (apn.startsWith("#777")) {
            // 有代理地址则视为 WAP 接入
            String proxyAddress = android.net.Proxy.getDefaultHost();
            // For a "#777" APN, a non-empty default proxy host means WAP access, so CTWAP is
            // returned; otherwise CTNET is returned.
            if (proxyAddress != null && proxyAddress.length() > 0)
                networkName = "CTWAP";
            else
                networkName = "CTNET";
        }

        return networkName;
    }

    public static void gotoWIFISetting(){
    	
    	// Starting an activity from an application context outside an activity normally requires
    	// FLAG_ACTIVITY_NEW_TASK on the intent, which is set here.
    	JarConfig.sApplicationContext.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    
    /**
     * Opens the wireless settings screen, with the same new-task flag the Wi-Fi settings call
     * uses.
     */
    public static void gotoWWANSetting(){
    	
    	JarConfig.sApplicationContext.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    	
    }
}
