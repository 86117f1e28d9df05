/*
 * Forwards an analytics event from the page to CBossReporter, either as a bare event name or with
 * its data flattened into string properties. It then reports success in both cases.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import java.util.Iterator;
import java.util.Properties;

import org.json.JSONObject;

public class ReportAnalytics extends WebApi {

    public ReportAnalytics(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject data, WebApiCallback callback) {
        String eventName = data.optString("eventName"); //String  事件的名字
        JSONObject eventDate = data.optJSONObject("data"); //JSONObject  事件的信息  如果不填只上报事件  如果填入的 json 为空,也只上报事件

        // eventName itself is not checked and may be empty when the page omits it.
        if (eventDate == null || eventDate.length() == 0) {
            CBossReporter.reportEventName(eventName);
        } else {
            Properties properties = new Properties();
            Iterator<String> iterator = eventDate.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                // Each value goes through optString, so numbers and nested objects become their
                // string form; for example, {"count":3} gives the property count="3".
                properties.put(key, eventDate.optString(key));
            }
            CBossReporter.reportProperties(eventName, properties);
        }

        // Success is sent with no payload whether or not the event carried data.
        handleSuccess(callback, null);
    }
}
