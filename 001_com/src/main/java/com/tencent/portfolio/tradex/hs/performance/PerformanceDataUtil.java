/*
 * Keeps one lazily created, process-wide JSON object of named timestamps; the webview helpers
 * stamp the current time under fixed keys, and getPerformanceJson exposes that same object.
 */
package com.tencent.portfolio.tradex.hs.performance;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceDataUtil {

    private static JSONObject performanceJson;

    public static void recordTime(String name,long time) {
        if(null == performanceJson) {
            performanceJson = new JSONObject();
        }
        if(TextUtils.isEmpty(name)) {
            return;
        }
        // The first write wins: a later time for a name that already exists is dropped, so each
        // key keeps its earliest stamp.
        if(performanceJson.has(name)) {
            return;
        }
        try {
            performanceJson.put(name,String.valueOf(time));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until recordTime has run once; the object is created even when that first call
     * has an empty name.
     */
    public static JSONObject getPerformanceJson() {
        return performanceJson;
    }

    public static void recordWebviewInitTime(){
        long webviewInitTime = System.currentTimeMillis();
        recordTime("webviewInitTime",webviewInitTime);
    }

    public static void recordWebviewLoadUrlTime() {
        long webviewUrl = System.currentTimeMillis();
        recordTime("webviewLoadUrlTime",webviewUrl);
    }
}
