/*
 * Reports which named JS APIs the calling page may use. Each name in the "jsApi" array is checked
 * against the host from hostParams, and a name-to-result object goes back through the callback as
 * an OK response.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CanIUse extends WebApi {
    public CanIUse(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, JSONObject hostParams, WebApiCallback callback) throws JSONException {
        JSONArray jsonArray = param.optJSONArray("jsApi");
        // Fails if the array is missing or no verify manager is set.
        if (jsonArray == null || mTradeWebViewVerifyManager == null) {
            handleFail(callback, "参数异常，未传jsApi");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < jsonArray.length(); i++) {
            String function = jsonArray.getString(i);
            // optString gives an empty string when "__host__" is absent.
            String host = hostParams.optString("__host__");
            // A duplicate name writes over its own key, so {"a","a"} yields one entry.
            jsonObject.put(function, mTradeWebViewVerifyManager.canUseJsApi(host, function));
        }
        handleResult(callback, WebApiResponse.appendOK(getEvent(), jsonObject));
    }
}
