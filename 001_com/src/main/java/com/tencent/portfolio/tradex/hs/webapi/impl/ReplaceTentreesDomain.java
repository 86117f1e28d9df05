/*
 * Answers a web call by passing options.url through DomainMigrationUtil.urlCheck. The checked url
 * is returned as {"url": ...}, appended to the OK response for this event. A bad or missing
 * parameter object is reported through handleFail with its own message.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.foundation.connection.domain.DomainMigrationUtil;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplaceTentreesDomain extends WebApi {
    public ReplaceTentreesDomain(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, JSONObject callback, WebApiCallback onCallback) throws Exception {
        JSONObject paramsObj = param.optJSONObject("options");
        // Without an "options" object a failure callback is sent.
        if (paramsObj != null) {
            // A missing url field reaches urlCheck as an empty string rather than null.
            String url = paramsObj.optString("url");
            JSONObject result = new JSONObject();
            try {
                // Only a JSONException from put is caught here. An exception thrown by urlCheck
                // itself leaves invoke, which declares throws Exception.
                result.put("url", DomainMigrationUtil.INSTANCE.urlCheck(url));
            } catch (JSONException e) {
                e.printStackTrace();
                handleFail(onCallback, "APP星桥域名解析异常");
            }
            handleSuccess(onCallback, WebApiResponse.appendOK(getEvent(), result));
        } else {
            handleFail(onCallback, "参数调用错误");
        }
    }
}
