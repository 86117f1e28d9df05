/*
 * Passes page-reported data to the native trade bridge and acknowledges it with an empty JSON
 * object.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;

import com.tencent.portfolio.tradex.util.TradeBridgeCenter;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

public class NotifyToNative extends WebApi {
    public NotifyToNative(Context context, String event) {
        super(context, event);
    }

    //用于H5上粗错，将信息通知到native层
    @Override
    public void invoke(JSONObject data, WebApiCallback callback) {
        // The whole request object is converted to its JSON text and handed over unchanged,
        // together with the context.
        TradeBridgeCenter.handleBigBugException(mContext, data.toString());
        handleSuccess(callback, new JSONObject());
    }
}
