/*
 * Forwards a page's container height and width as ints in an in-process local broadcast, then
 * reports success.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

/**
 * @Description 更新容器信息
 */
public class UpdateSafeContainerInfo extends WebApi {

    public UpdateSafeContainerInfo(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, JSONObject customParams, WebApiCallback callback) throws Exception {
        // Missing fields use the string defaults "297" and "368", which then parse normally; for
        // example {"height":"400"} sends height 400 and width 368.
        String containerHeightString = param.optString("height","297");
        String containerWidthString = param.optString("clientWidth","368");
        // This 360 stays when the width, or the height before it, does not parse.
        int containerWidth = 320+40;
        int containerHeight = 283;
        // Height is parsed first. Example: height "400" with width "abc" sends 400 and 360.
        try {
            containerHeight = Integer.parseInt(containerHeightString);
            containerWidth = Integer.parseInt(containerWidthString);
        } catch (NumberFormatException e) {
            // A bad height keeps 283, a value different from the 297 default used when the field
            // is missing.
        }

        // Uses the application context, so the broadcast does not depend on this API's own
        // context.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
        Intent containerInfoIntent = new Intent("com.tencent.portfolio..TRADE_BD_UPDATE_CONTAINER");
        containerInfoIntent.putExtra("height",containerHeight);
        containerInfoIntent.putExtra("clientWidth",containerWidth);
        localBroadcastManager.sendBroadcast(containerInfoIntent);
        handleSuccess(callback, null);
    }
}
