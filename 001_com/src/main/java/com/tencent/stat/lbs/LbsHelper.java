/*
 * Static holder of a last-location time that starts at zero, and a location-info builder that
 * returns null for any context.
 */
package com.tencent.stat.lbs;

import android.content.Context;

import org.json.JSONObject;

public class LbsHelper {
    private static long lastLocationTime = 0;

    public static long getLastLocationTime() {
        return lastLocationTime;
    }

    public static JSONObject buildLocationInfo(Context context) {
        return null;
    }
}
