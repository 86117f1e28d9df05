// Stand-in for the TVK player SDK (the maker's): JSON reads with a default.
package com.tencent.qqlive.tvkplayer.tools.utils;

import org.json.JSONObject;

public class TVKJsonUtils {
    public static int optInt(JSONObject json, String key, int defValue) {
        return json == null ? defValue : json.optInt(key, defValue);
    }

    public static String optString(JSONObject json, String key, String defValue) {
        return json == null ? defValue : json.optString(key, defValue);
    }
}
