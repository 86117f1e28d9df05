/*
 * Exposes the close-page behaviour under its own script name. invoke defers entirely to
 * CloseWebview, so it finishes the activity or fails under the same check.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class Exit extends CloseWebview {

    public Exit(Context context, String scriptEngineName) {
        super(context, scriptEngineName);
    }

    @Override
    public void invoke(JSONObject funcParams, JSONObject urlParam, WebApiCallback callback) {
        super.invoke(funcParams, urlParam, callback);
    }

}
