/*
 * Builds a daily-active-user JSON report from app and device details plus the Matrix profile uuid,
 * returning null instead of throwing.
 */
package com.tencent.matrix.util;

import android.content.Context;

import com.tencent.matrix.Matrix;

import org.json.JSONObject;

public class DAUHelper {

    private static final String BASE_TYPE = "DAU_INFO";
    private static final String PLATFORM  = "Android";

    /**
     * Builds a fresh object on each call, with deviceInfo nested under the top-level report; time
     * is the wall-clock milliseconds at build time.
     */
    public static JSONObject generateDAUMsg(Context context) {
        try {
            JSONObject report = new JSONObject();
            report.put("baseType", BASE_TYPE);
            report.put("projectId", DeviceUtil.getPackageName(context));
            report.put("appVersion", DeviceUtil.getAppVersion(context));
            report.put("sdkVersion", "0.6.6.19");
            report.put("time", System.currentTimeMillis());

            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("platform", PLATFORM);
            // Brand and model are joined by one space into a single field.
            deviceInfo.put("model", DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getDeviceModel());
            deviceInfo.put("version", DeviceUtil.getOSVersion());
            deviceInfo.put("uuid", Matrix.with().getProfile().getUuid());
            report.put("deviceInfo", deviceInfo);

            return report;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
