/*
 * Forwards a web page's whole parameter object as a JSON string to TradeUtil.dispatchBrokerAction,
 * then reports success with no data without checking what the dispatch did.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.tradex.hs.util.TradeUtil;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class JumpToNativeControl extends WebApi {

    public JumpToNativeControl(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject params, JSONObject jsonpCallback, WebApiCallback callback) {
        TradeUtil.dispatchBrokerAction(mContext, params.toString());

        handleSuccess(callback, null);
    }
}
