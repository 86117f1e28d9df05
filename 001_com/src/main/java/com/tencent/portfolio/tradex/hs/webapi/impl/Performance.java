/*
 * Returns webview performance data from PerformanceDataUtil, wrapped by WebApiResponse.appendOK
 * with the event name, when type is "webview" in any case; every other type, including a missing
 * one, fails with "Not found type".
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.tradex.hs.performance.PerformanceDataUtil;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;

import org.json.JSONObject;

public class Performance extends WebApi {

    public Performance(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject params, JSONObject jsonpCallback, WebApiCallback callback) {
        String type = params.optString("type");

        // 返回 webview 性能数据
        if ("webview".equalsIgnoreCase(type)) {
            JSONObject result = PerformanceDataUtil.getPerformanceJson();
            handleSuccess(callback, WebApiResponse.appendOK(getEvent(), result));
        } else {
            handleFail(callback, "Not found type");
        }
    }
}
