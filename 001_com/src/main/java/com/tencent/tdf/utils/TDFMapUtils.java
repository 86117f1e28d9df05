/*
 * Converts between JSONObject and Map in both directions, recursing into nested objects and arrays
 * with TDFListUtils so a whole JSON tree becomes plain Maps and Lists and back. Failures are
 * printed and the partly built result is returned.
 */
package com.tencent.tdf.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TDF Map 相关工具类
 */
public class TDFMapUtils {
    public static Map<String, Object> toMap(JSONObject jsonObject) {
        Map<String, Object> resMap = new HashMap<>();

        if (jsonObject == null) {
            return resMap;
        }
        try {
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                Object value = jsonObject.opt(key);
                // isNull is true for a JSON null, which is stored as a Java null rather than the
                // JSONObject.NULL sentinel, so callers can test values with == null.
                if (jsonObject.isNull(key)) {
                    resMap.put(key, null);
                } else if (value instanceof JSONObject) {
                    resMap.put(key, toMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    resMap.put(key, TDFListUtils.toList((JSONArray) value));
                } else {
                    resMap.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resMap;
    }

    public static JSONObject toJsonObject(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        if (map.size() == 0) {
            return jsonObject;
        }

        try {
            Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key = entry.getKey();
                if (entry.getValue() instanceof Map) {
                    jsonObject.put(key, toJsonObject((Map<String, Object>) entry.getValue()));
                } else if (entry.getValue() instanceof List) {
                    jsonObject.put(key, TDFListUtils.toJsonArray((List<Object>) entry.getValue()));
                } else {
                    // A null value is left out, since JSONObject.put with null removes the key;
                    // other values go in unchanged, and a value put rejects, such as a NaN double,
                    // ends the loop through the catch.
                    jsonObject.put(key, entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
