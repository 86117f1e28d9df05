/*
 * Bridge adapter for the reportAnalytics event: turns the JSON params into a Properties map,
 * passes it to CBossReporter.sendBossEvent and returns a success or failure JSON string.
 */
package com.example.func_shymodule.bridge;

import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;

import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class JsbridgeReportAdapter extends JsbridgeBaseAdapter{
    @Override
    public boolean canHandle(String type) {
        if ("reportAnalytics".equals(type)) {
            return true;
        }
        return super.canHandle(type);
    }

    @Override
    public String handle(String nodeID, String eventName, String params, String targetID) {

        // Empty params return fail with invalid params; params that are not valid JSON return the
        // generic failure.
        String result = JsbridgeConstant.buildResult("fail","invalid params",null);

        if (TextUtils.isEmpty(params)) {
            return result;
        }
        try {
            final JSONObject jsonObject = new JSONObject(params);
            // A missing eventName gives an empty event name, and realTime defaults to false when
            // absent.
            final String event = jsonObject.optString("eventName");
            final boolean isImmediately = jsonObject.optBoolean("realTime", false);
            final JSONObject jsonData = jsonObject.optJSONObject("data");
            final Properties properties = new Properties();
            // Each field of data becomes a string property; e.g. data {"n":1} with eventName x
            // sends event x with n=1 and datasource=shy.
            if (jsonData != null && jsonData.length() != 0) {
                Iterator<String> iterator = jsonData.keys();
                while (iterator.hasNext()) {
                    String fieldName = String.valueOf(iterator.next());
                    String fieldValue = jsonData.optString(fieldName);
                    properties.put(fieldName, fieldValue);
                }
            }
            // Put after the data fields, so a data field named datasource is overwritten.
            properties.put("datasource", "shy");
            CBossReporter.sendBossEvent(event, properties, isImmediately);
            result = JsbridgeConstant.success();
        } catch (JSONException e) {
            e.printStackTrace();
            result = JsbridgeConstant.failure();
        }

        return result;
    }
}
