/*
 * Passes a web page's parameters, as a JSON string, with the host context to
 * TradeBridgeCenter.handleBigBugException, then answers success with an empty JSON object rather
 * than no data.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.util.TradeBridgeCenter;

import org.json.JSONObject;

public class NotifyToNative extends WebApi {

    public NotifyToNative(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject params, JSONObject jsonpCallback, WebApiCallback callback) {
        TradeBridgeCenter.handleBigBugException(mContext, params.toString());

        // 返回空 JSON 对象
        handleSuccess(callback, new JSONObject());
    }
}
