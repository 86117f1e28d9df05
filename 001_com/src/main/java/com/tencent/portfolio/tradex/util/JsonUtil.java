/*
 * Wraps org.json calls so callers never handle JSONException: the put helpers print and swallow
 * it, and the string helpers flatten an object into a key=value list.
 */
package com.tencent.portfolio.tradex.util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static void putInt(JSONObject jsonObject, String key, int value) {
        // On a JSONException the stack trace is printed and the key is not added, so callers
        // cannot tell the put failed; the other two put helpers behave the same.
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
     * Falls back to returning the input unchanged when it does not parse as a JSON object, so
     * malformed text passes through as-is.
     */
    public static String parseToKeyValueString(String json) {
        String result = json;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = toKeyValueString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each key becomes key=value followed by a trailing separator, in the order keys() yields,
     * e.g. {"a":1,"b":"x"} gives "a=1; b=x; ".
     */
    public static String toKeyValueString(JSONObject json) {
        if (json == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            sb.append(key);
            sb.append("=");
            sb.append(json.optString(key));
            sb.append("; ");
        }
        return sb.toString();
    }

}
