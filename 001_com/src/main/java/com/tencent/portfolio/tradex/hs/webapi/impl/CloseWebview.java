/*
 * Finishes the activity hosting the page and reports success, unless TradeCompat's activity check
 * matches the context; in that case it reports failure and leaves the screen open.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.app.Activity;
import android.content.Context;

import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.util.TradeCompat;

import org.json.JSONObject;

public class CloseWebview extends WebApi {

    public CloseWebview(Context context, String scriptEngineName) {
        super(context, scriptEngineName);
    }

    @Override
    public void invoke(JSONObject funcParams, JSONObject urlParam, WebApiCallback callback) {
        // On the finish path mContext is cast to Activity, so it must be an Activity whenever this
        // check returns false.
        if (!TradeCompat.isQQStockActivity(mContext)) {
            ((Activity) mContext).finish();

            handleSuccess(callback, null);
        } else {
            handleFail(callback);
        }
    }

}
