/*
 * Reads named string parameters from the router page info parsed out of an Intent, giving an empty
 * string when the Intent, key, parsed info or entry is missing.
 */
package com.tencent.portfolio.tradex.business;

import android.content.Intent;

import com.sd.router.RouterFactory;

import org.json.JSONObject;

public class TradeIntent {

    public static String getReportChannel(Intent intent) {
        return getRouterParam(intent, "report_channel");
    }

    public static String getTransmitInfo(Intent intent) {
        return getRouterParam(intent, "transmitInfo");
    }

    public static String getRouterParam(Intent intent, String key) {
        if(intent == null || key == null) {
            return "";
        }

        JSONObject jsonParam = RouterFactory.parsePageInfo(intent);

        if(jsonParam == null) {
            return "";
        }

        // A non-string value comes back in its string form.
        return jsonParam.optString(key,"");
    }
}
