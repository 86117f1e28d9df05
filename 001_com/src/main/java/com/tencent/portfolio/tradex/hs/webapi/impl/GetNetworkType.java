/*
 * Replies with one field, networkType, holding whatever NetworkUtil.getNetworkType reports for the
 * page's context. An exception while building the JSON propagates out of invoke.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class GetNetworkType extends WebApi {

    public GetNetworkType(Context context, String scriptEngineName) {
        super(context, scriptEngineName);
    }

    @Override
    public void invoke(JSONObject funcParams, JSONObject urlParam, WebApiCallback callback) throws Exception {
        JSONObject responseJSON = new JSONObject();
        responseJSON.put("networkType", NetworkUtil.getNetworkType(mContext));
        handleResult(callback, responseJSON);
    }

}
