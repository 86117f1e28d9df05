/*
 * Web API returning the timings PfCollector holds for the requested "type" as a flat JSON object
 * of name to value.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.portfolio.performance.PfCollector;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Performance extends WebApi {

    public Performance(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, WebApiCallback callback) throws Exception {
        String type = param.optString("type");
        // A missing type, or one with no timings, fails with a message instead of returning an
        // empty object.
        if (TextUtils.isEmpty(type)) {
            handleFail(callback, "Not found type");
            return;
        }

        HashMap<String, Long> performances = PfCollector.getInstance().getTimings(type);
        if (performances == null || performances.isEmpty()) {
            handleFail(callback, "Not found performance");
            return;
        }

        Iterator iter = performances.entrySet().iterator();
        JSONObject result = new JSONObject();
        // Each map entry becomes one property, so timings {"load"=120} give the result
        // {"load":120}.
        while (iter.hasNext()) {
            Map.Entry<String, Long> entry = (Map.Entry<String, Long>) iter.next();
            result.put(entry.getKey(), entry.getValue());
        }
        handleSuccess(callback, result);
    }
}
