/*
 * Lets web code switch the container's refresh control: a "show" value of "1" turns it on, and any
 * other value, including a missing one, turns it off. Success is reported even when there is no
 * container handler.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class SetRefresh extends WebApi {
    public SetRefresh(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject data, JSONObject extraData, WebApiCallback callback) {
        if (this.mContainerUIHandler != null) {
            String show = data.optString("show");
            this.mContainerUIHandler.setRefresh("1".equalsIgnoreCase(show));
        }
        handleSuccess(callback, null);
    }
}
