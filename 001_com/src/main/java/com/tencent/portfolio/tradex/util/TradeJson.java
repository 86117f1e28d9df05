/*
 * Static JSON helpers: put wrappers that swallow JSONException, and a formatter that flattens an
 * object's top-level entries into "key=value; " text.
 */
package com.tencent.portfolio.tradex.util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeJson {
    public static void putInt(final JSONObject jsonObject, String key, int value) {
        // A JSONException is printed and ignored, so the caller is never told a put failed;
        // putString and putArray behave the same way.
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putArray(JSONObject jsonObject, String key, JSONArray value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化json字符串
     */
    public static String formatJsonString(String json) {
        try {
            // Input that does not parse as a JSON object, including a JSON array, is returned
            // unchanged.
            JSONObject jsonObject = new JSONObject(json);
            return formatJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 格式化json数据
     */
    public static String formatJsonObject(JSONObject jsonO) {
        // A null object gives an empty string, and so does an object with no keys.
        if (jsonO == null) return "";

        StringBuilder sb = new StringBuilder();
        // Only top-level keys are walked, in the order keys() returns them; nested values appear
        // as their JSON text. Example: {"a":1,"b":{"c":2}} gives a=1; b={"c":2}; with a trailing
        // space.
        Iterator<String> it = jsonO.keys();
        while (it.hasNext()) {
            String key = it.next();
            sb.append(key);
            sb.append("=");
            sb.append(jsonO.optString(key));
            sb.append("; ");
        }

        return sb.toString();
    }
}
