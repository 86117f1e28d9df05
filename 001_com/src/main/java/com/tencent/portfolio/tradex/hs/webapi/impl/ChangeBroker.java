/*
 * Opens the broker switch dialog and reports success to the page.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class ChangeBroker extends WebApi {

    public ChangeBroker(Context context, String functionName) {
        super(context, functionName);
    }

    @Override
    public void invoke(JSONObject param, JSONObject accountInfo, WebApiCallback callback) throws Exception {
        TradeHSRouter.showBrokerSwitchDialog(mContext);
        // Success is reported as soon as the dialog is requested, not after the user picks a
        // broker.
        handleSuccess(callback,null);
    }
}
