/*
 * Stores the page's whole parameter object as a JSON string in the shared TradeDataHelper, then
 * reports success.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.tradex.hs.helper.TradeDataHelper;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class TransmitParam extends WebApi {

    public TransmitParam(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, JSONObject customParams, WebApiCallback callback) {
        // Each call replaces the previously stored value.
        TradeDataHelper.getInstance().setRetainKey(param.toString());
        handleSuccess(callback, null);
    }
}
