/*
 * Answers a web page's request for one stored value, chosen by the key parameter compared without
 * case, and returns it through handleResult, wrapped by WebApiResponse.appendOK with this api's
 * event name. Only two keys are recognised: the account-opening channel and the preload switch for
 * the trade tab. Any other key, or a missing one, still succeeds with an empty data object.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.tradex.business.GlobalChannelManager;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;
import com.tencent.portfolio.tradex.util.TradeUtil;

import org.json.JSONObject;

public class GetStorage extends WebApi {

    public GetStorage(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject params, JSONObject jsonpCallback, WebApiCallback callback) throws Exception {

        JSONObject data = new JSONObject();

        //获取开户渠道
        String key = params.optString("key");
        if ("openAccountChannel".equalsIgnoreCase(key)) {
            TradeUtil.putJsonValue(data, "openAccountChannel", GlobalChannelManager.getChannel2());
        } else if ("tradeTabPreloadH5".equalsIgnoreCase(key)) {
            // The remote-control dynamic data may be null, and the switch then reports "0", the
            // same as when the flag is false.
            RomoteCtrlDynamicData tradeTabPreloadH5 = RemoteControlAgentCenter.getInstance().dynamicData;
            if (tradeTabPreloadH5 != null) {
                TradeUtil.putJsonValue(data, "switch", tradeTabPreloadH5.mTradeTabPreloadH5 ? "1" : "0");
            } else {
                TradeUtil.putJsonValue(data, "switch", "0");
            }
        }

        handleResult(callback, WebApiResponse.appendOK(getEvent(), data));
    }
}
