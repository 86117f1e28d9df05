/*
 * Opens the in-app fund list screen through the router with fund type 1 and sub type 0, then
 * answers the page with an empty JSON object.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sd.router.RouterFactory;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

public class JumpToFundOverList extends WebApi {

    public JumpToFundOverList(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject data, WebApiCallback callback) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_fund_type", 1);
        bundle.putSerializable("intent_fund_sub_type", 0);
        // mContext is cast to Activity for this router call, so this action is only usable from an
        // Activity context.
        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) mContext, "qqstock://jijin?", bundle);

        // The empty result is sent right after the jump is requested, not after the screen opens.
        handleResult(callback, new JSONObject());
    }
}
