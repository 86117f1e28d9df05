/*
 * Relays a page's broker bind or unbind as a permission-guarded broadcast that carries the
 * operation.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.content.Intent;

import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class SwitchBroker extends WebApi {

    public SwitchBroker(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, JSONObject customParams, WebApiCallback callback) {
        String operation = param.optString("type");
        // The match ignores case and the original spelling is forwarded; any other type sends
        // nothing, but success is still returned.
        if ("bind".equalsIgnoreCase(operation) || "unbind".equalsIgnoreCase(operation)) {
            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
            intent.putExtra("bd_key_webview_operation", operation);
            intent.putExtra("bd_key_webview_operation_skip_jump_hs", "0");
            // Only receivers that hold the named permission receive this broadcast.
            mContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        }
        handleSuccess(callback, null);
    }
}
