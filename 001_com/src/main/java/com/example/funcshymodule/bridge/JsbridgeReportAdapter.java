/*
 * Handles the "reportAnalytics" invoke. It turns the JSON parameters into a Properties set and
 * passes them to the report component obtained from MDMG. The name match is exact and
 * case-sensitive.
 */
package com.example.funcshymodule.bridge;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;

import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class JsbridgeReportAdapter extends JsbridgeBaseAdapter {

    @Override
    public boolean canHandle(String commandId) {
        if ("reportAnalytics".equals(commandId)) {
            return true;
        }
        return false;
    }

    @Override
    public String handleInvoke(String nodeID, String commandId, String ext, String callbackId) {

        // Returned unchanged when ext is null or empty.
        String ret = JsbridgeConstant.buildResult("fail", "invalid params", null);
        if (TextUtils.isEmpty(ext)) {
            return ret;
        }

        try {
            JSONObject json = new JSONObject(ext);
            String eventId = json.optString("eventName");
            // A missing realTime means false. A missing eventName becomes "" through optString.
            boolean isRealTime = json.optBoolean("realTime",false);
            JSONObject param = json.optJSONObject("data");

            Properties properties = new Properties();
            if (param != null && param.length() != 0) {
                Iterator<String> iterator = param.keys();
                while (iterator.hasNext()) {
                    // Every data value is stored as text. For example,
                    // {"eventName":"open","data":{"count":3}} gives count="3" plus
                    // datasource="shy", reported with realTime false.
                    String key = String.valueOf(iterator.next());
                    String value = param.optString(key);
                    properties.put(key, value);
                }
            }
            // Put after the loop, so it replaces any "datasource" key sent in data.
            properties.put("datasource", "shy");

            MDMG.getBossReportComponent().reportEvent(eventId, properties, isRealTime);

            return JsbridgeConstant.successResult();
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON in ext ends up here and returns the generic fail result.
            return JsbridgeConstant.failResult();
        }

    }
}
