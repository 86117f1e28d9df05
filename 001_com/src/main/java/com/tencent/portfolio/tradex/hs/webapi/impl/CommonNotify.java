/*
 * Handles notifications from the page, chosen by the "action" field and compared without regard to
 * case. "embeddedReady" sends a local broadcast inside the app process to tell the container that
 * the page has initialised, then reports success. "updateEmbeddedSetting" passes the isEmbedded
 * flag to TradeWebViewModeManager. Other actions are not handled.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.tradex.hs.manager.TradeWebViewModeManager;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class CommonNotify extends WebApi {

    public CommonNotify(Context context, String scriptEngineName) {
        super(context, scriptEngineName);
    }

    @Override
    public void invoke(JSONObject funcParams, JSONObject optionalParam, WebApiCallback callback) throws Exception {
        String action = funcParams.optString("action");
        // optString yields an empty string when "action" is missing, so such a call matches
        // neither branch.
        if ("embeddedReady".equalsIgnoreCase(action)) {
            //h5 初始化完毕了
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(new Intent("com.tencent.portfolio.TRADE_BD_JS_READY_CONTAINER"));
            handleSuccess(callback, null);
            return;
        } else if ("updateEmbeddedSetting".equalsIgnoreCase(action)) {
            //用户设置刷新
            JSONObject data = funcParams.optJSONObject("data");
            if (data != null) {
                // A missing isEmbedded flag counts as false. When "data" itself is missing, the
                // mode manager is not called at all.
                boolean isEmbedded = data.optBoolean("isEmbedded", false);
                TradeWebViewModeManager.INSTANCE.updateUserSettingMode(isEmbedded);
            }
            return;
        }
    }

}
