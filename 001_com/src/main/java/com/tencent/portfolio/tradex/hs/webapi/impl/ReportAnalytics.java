/*
 * Forwards an analytics event from web code to BossMDUtils. When data is missing or empty, only
 * the event name is reported; otherwise every data entry becomes a string property. The callback
 * gets success with no payload on every path that returns normally.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.report.BossMDUtils;

import java.util.Iterator;
import java.util.Properties;

import org.json.JSONObject;

public class ReportAnalytics extends WebApi {
    public ReportAnalytics(Context context, String e) {
        super(context, e);
    }

    @Override
    public void invoke(JSONObject param, JSONObject callback, WebApiCallback onCallback) {
        String eventName = param.optString("eventName");
        JSONObject data = param.optJSONObject("data");
        if (data == null || data.length() == 0) {
            BossMDUtils.report(eventName);
        } else {
            Properties props = new Properties();
            // Values are flattened with optString, so numbers and nested objects are sent in their
            // string form, for example 5 becomes "5".
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = String.valueOf(keys.next());
                props.put(key, data.optString(key));
            }
            BossMDUtils.reportWithProperties(eventName, props);
        }
        handleSuccess(onCallback, null);
    }
}
