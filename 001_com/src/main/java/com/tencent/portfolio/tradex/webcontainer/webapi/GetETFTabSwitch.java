/*
 * Web API reporting whether the ETF tab is shown, read synchronously from FundTabShowData.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;

import com.tencent.portfolio.settings.FundTabShowData;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

public class GetETFTabSwitch extends WebApi {

    public GetETFTabSwitch(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, WebApiCallback callback) throws Exception {

        JSONObject result = new JSONObject();
        // The status is the string "1" or "0", not a number or boolean, and the object goes to
        // handleResult unwrapped.
        result.put("status", FundTabShowData.getInstance().isEtfTabShown() ? "1" : "0");

        handleResult(callback, result);
    }
}
