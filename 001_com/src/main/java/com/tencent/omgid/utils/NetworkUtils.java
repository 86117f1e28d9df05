/*
 * Inspects connectivity: it names the active network, checks whether any network is usable, reads
 * the mobile network type, and reads Wi-Fi BSSIDs. It returns the connected BSSID, or up to a
 * given number of scanned ones with the highest signal level. Each query needs a system service,
 * and some also need a permission check. Failures are caught and turned into null, false, 0, "" or
 * an empty JSON array rather than thrown. BossHttpConUtils calls isNetworkAvailable to decide
 * whether to send at all.
 */
package com.tencent.omgid.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.exception.IllegalParamException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class NetworkUtils {
    /**
     * Returns null when a permission is missing, nothing is connected, the type name is null or a
     * throwable is caught. Otherwise it returns "WIFI" for Wi-Fi. For mobile it returns the extra
     * info when present, else "MOBILE". For any other type it returns the extra info, else the raw
     * type name.
     */
    public static String getNetworkTypeName(Context context) {
        String linkedWay = null;
        try {
            if (OmgHelper.hasPermission(context, Manifest.permission.INTERNET) && OmgHelper.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = connectivityMgr.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    String type = activeNetwork.getTypeName();
                    String extraInfo = activeNetwork.getExtraInfo();

                    if (type == null) {
                        return null;
                    }
                    if (type.equalsIgnoreCase("WIFI")) {
                        linkedWay = "WIFI";
                    } else if (type.equalsIgnoreCase("MOBILE")) {
                        linkedWay = extraInfo == null ? "MOBILE" : extraInfo;
                    } else {
                        linkedWay = extraInfo == null ? type : extraInfo;
                    }
                }
            } else {
                OmgIdLog.warn("can not get the permission of android.permission.ACCESS_WIFI_STATE");
            }
        } catch (Throwable e) {
            OmgIdLog.error("getLinkedWay", e);
        }
        return linkedWay;
    }

    /**
     * Needs ACCESS_NETWORK_STATE and tests isAvailable on the active network, not isConnected. A
     * missing permission, no active network or an exception all give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvaiable = false;
        if (!OmgHelper.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            OmgIdLog.warn("no network permission");
        } else {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = null;
                if (cm != null) {
                    info = cm.getActiveNetworkInfo();
                }
                if (info != null && info.isAvailable()) {
                    isAvaiable = true;
                } else {
                    isAvaiable = false;
                }
            } catch (Exception e) {
                isAvaiable = false;
                OmgIdLog.error("isNetworkValide", e);
            }
        }
        return isAvaiable;
    }

    public static int getMobileNetworkType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // A null manager or a caught exception makes the method return 0, the
                // TelephonyManager value for an unknown network type.
                return tm.getNetworkType();
            }
        } catch (Exception e) {
            OmgIdLog.error("getMobileNetworkType", e);
        }
        return 0;
    }

    public static String getConnectedWifiBssid(Context context) {
        String ret = "";
        // This service lookup sits outside the try, so a null context or a failure here reaches
        // the caller.
        WifiManager wm = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
        if (null == wm) {
            return ret;
        }
        try {
            WifiInfo info = wm.getConnectionInfo();
            if (null != info) {
                ret = info.getBSSID();
                if (!isValidBssid(ret)) {
                    ret = "";
                }
            }
        } catch (Throwable e) {
            OmgIdLog.error("getConnectedWifiMac", e);
        }
        return ret;
    }

    private static boolean isValidBssid(String bssid) {
        // An empty BSSID or the all-zero address counts as "no network" and becomes "".
        return !TextUtils.isEmpty(bssid) && !"00:00:00:00:00:00".equals(bssid);
    }

    public static JSONArray getTopWifiBssids(Context context, int num) {
        JSONArray result = new JSONArray();
        // On Marshmallow and later, for apps targeting at least that level, scan results are read
        // only when ACCESS_COARSE_LOCATION is held; otherwise the array comes back empty.
        boolean isRequireLocationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
        if (isRequireLocationPermission
                && !OmgHelper.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return result;
        }
        WifiManager wm = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
        if (null != wm) {
            try {
                List<ScanResult> scanList = wm.getScanResults();
                if (null != scanList) {
                    final int scanSize = scanList.size();
                    if (0 == scanSize) {
                        return result;
                    }
                    // Sorts by ascending level only when there are more results than wanted, so
                    // the highest levels end up last. When scanSize is at most num, every result
                    // is kept in scan order.
                    if (scanSize > num) {
                        Collections.sort(scanList, new Comparator() {
                            @Override
                            public int compare(Object first, Object second) {
                                return compareByLevel((ScanResult) first,
                                        (ScanResult) second);
                            }

                            public int compareByLevel(ScanResult firstResult,
                                                      ScanResult secondResult) {
                                return firstResult.level - secondResult.level;
                            }
                        });
                    }
                    result = collectBssids(scanList, num);
                }
            } catch (Throwable e) {
                // Errors from the scan or sort are reported through the SDK instance as well as
                // logged, and whatever array was built so far (empty) is returned.
                IllegalParamException illegalParamException = new IllegalParamException(816, "getConnectedWifiMac " + e.toString());
                illegalParamException.setSourceThrowable(e);
                OMGIDSdk.getInstance().reportError(illegalParamException);

                OmgIdLog.error("getConnectedWifiMac", e);
            }
        }
        return result;
    }

    /**
     * Walks from the end of the list, taking at most num BSSIDs, the highest levels first after
     * sorting. For example, with 5 results and num 3, indexes 4, 3 and 2 are taken, and at index
     * 1, 5 - 1 = 4 > 3 stops the loop. A num of zero or less yields an empty array.
     */
    private static JSONArray collectBssids(List<ScanResult> scanList, int num) {
        JSONArray result = new JSONArray();
        final int scanSize = scanList.size();
        for (int i = scanSize - 1; i >= 0; i--) {
            if (scanSize - i > num) {
                break;
            }
            ScanResult scanResult = scanList.get(i);
            result.put(scanResult.BSSID);
        }
        return result;
    }
}
