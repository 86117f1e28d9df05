/*
 * The connectivity queries all go through activeNetwork, which gives null for a null context, a
 * missing service or no active network. Each such method then answers false, "none" or "" instead
 * of throwing. The two carrier methods read TelephonyManager directly and do not depend on the
 * connection state.
 */
package com.tencent.portfolio.pushsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The active network's state, type and carrier, as the push, hybrid, trade and report code ask for them.
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Stricter than isNetworkConnected: the active network must also report itself available.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g", "mobile" for another mobile type, "none" when not connected.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Wi-Fi is decided by type before the switch, because the subtype codes below are mobile
        // radio codes.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Subtypes are grouped by generation, e.g. HSPAP counts as 3g and LTE as 4g. An unknown
        // code, and a connected type other than Wi-Fi whose subtype is unknown (such as Ethernet),
        // falls to the default case and reads "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    /** The network's type name as the platform gives it ("WIFI", "MOBILE"), "" when not connected. */
    public static String getNetworkTypeName(Context context) {
        // This returns the platform's name for the network type, not a generation, and "" when
        // there is no connection.
        NetworkInfo info = activeNetwork(context);
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }

    /** The registered mobile network's operator name. */
    public static String getNetworkName(Context context) {
        // There is no connectivity check here, so the method can name a mobile operator while the
        // active network is Wi-Fi; it returns "" without a context or a telephony service.
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /** The SIM's carrier name. */
    public static String getCarrierName(Context context) {
        // Like getNetworkName, but it reads the SIM's operator; it also returns "" without a
        // context or a telephony service.
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperatorName();
    }
}
