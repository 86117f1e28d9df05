/*
 * Turns a Hashtable of string keys and values into the UTF-8 bytes of a flat JSON object for
 * sending as a request body, and logs the key names before returning.
 */
package com.tencent.portfolio.tradehk.gfgh.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    public static byte[] toJsonBytes(Hashtable<?, ?> hashtable) {
        Set<?> infoKeySet = hashtable.keySet();
        Iterator<?> infoKeys = infoKeySet.iterator();
        JSONObject jsonObject = new JSONObject();
        while (infoKeys.hasNext()) {
            // Keys and values are cast to String, so a table holding other types fails with
            // ClassCastException here.
            String key = (String) infoKeys.next();
            String value = (String) hashtable.get(key);
            try {
                jsonObject.put(key, value);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Only the key names are logged; the values may hold credentials.
        Log.d("test", "进行请求发送的json数据为:" + jsonObject.names());
        try {
            // The result is null only if the UTF-8 charset is unavailable.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
