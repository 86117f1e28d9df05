/*
 * Builds one JSON report from an error type, code and message, plus fields of a DeviceInfo object
 * and values gathered by DeviceInfo2. Keys are decoded from StringTable by index, 0 to 18 in
 * order. Any Throwable while building, including those the DeviceInfo2 calls declare, drops the
 * whole report and returns null.
 */
package com.tencent.starprotocol.utils;

import android.content.Context;
import android.os.Build;

import com.tencent.starprotocol.t.DeviceInfo2;

import org.json.JSONObject;

public class ReportBuilder {
    public final Context context;

    public ReportBuilder(Context context) {
        this.context = context;
    }

    /**
     * A null deviceInfo throws at the first field read and so also yields null.
     */
    public JSONObject buildReport(int errorType, int errorCode, String errorMsg, DeviceInfo deviceInfo) {
        JSONObject info = new JSONObject();
        try {
            info.put(StringTable.getKey(0), errorType);
            info.put(StringTable.getKey(1), errorCode);
            info.put(StringTable.getKey(2), deviceInfo.did);
            info.put(StringTable.getKey(3), deviceInfo.wifiDid);
            info.put(StringTable.getKey(4), deviceInfo.wifiBssid);
            info.put(StringTable.getKey(5), deviceInfo.wifiSsid);
            info.put(StringTable.getKey(6), errorMsg);
            info.put(StringTable.getKey(7), deviceInfo.mccMnc);
            info.put(StringTable.getKey(8), deviceInfo.mobileDid);
            info.put(StringTable.getKey(9), Build.VERSION.SDK_INT);
            // The app version uses the DeviceInfo's context, while the process, package, signature
            // and size entries below use this builder's context.
            info.put(StringTable.getKey(10), DeviceInfo2.getAppVersion(deviceInfo.context));
            info.put(StringTable.getKey(11), deviceInfo.date);
            info.put(StringTable.getKey(12), System.currentTimeMillis());
            info.put(StringTable.getKey(13), 1);
            info.put(StringTable.getKey(14), "");
            info.put(StringTable.getKey(15), DeviceInfo2.getProcessName(context));
            info.put(StringTable.getKey(16), DeviceInfo2.getPackageName(context));
            info.put(StringTable.getKey(17), DeviceInfo2.getSignatureHash(context));
            info.put(StringTable.getKey(18), DeviceInfo2.getApkSize(context));
        } catch (Throwable throwable) {
            info = null;
            throwable.printStackTrace();
        }
        return info;
    }

}
