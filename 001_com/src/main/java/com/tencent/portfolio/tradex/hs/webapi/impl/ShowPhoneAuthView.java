/*
 * Lets a page open a trade page through the trade component, first recording a non-empty channel
 * id globally.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.tradex.TradeHsComponent;
import com.tencent.portfolio.tradex.business.GlobalChannelManager;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

/**
 * H5 调起交易组件页面，参数含 type、channelId、broker
 */
public class ShowPhoneAuthView extends WebApi {

    public ShowPhoneAuthView(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, JSONObject customParams, WebApiCallback callback) throws Exception {
        // type and broker are required: getString and getJSONObject throw when either is missing,
        // so invoke fails before the channel is set or success is sent.
        String type = param.getString("type");
        JSONObject broker = param.getJSONObject("broker");
        String channelId = param.optString("channelId");
        if (!TextUtils.isEmpty(channelId)) {
            GlobalChannelManager.setChannel2(channelId);
        }
        TradeHsComponent tradeInterface = MDMG.getComponent(TradeHsComponent.class);
        // Success is still reported when no component is registered.
        if (tradeInterface != null) {
            tradeInterface.openTradePageWithJson(mContext, type, channelId, broker);
        }
        handleSuccess(callback, null);
    }
}
