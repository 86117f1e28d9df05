/*
 * Turns a detection result from the page into one of two app broadcasts, then answers the page
 * through handleResult with an empty object.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.content.Intent;

import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

// 接收探测结果，并以广播通知成功或失败
public class BkdDetectResult extends WebApi {

    public BkdDetectResult(Context context, String functionName) {
        super(context, functionName);
    }

    @Override
    public void invoke(JSONObject params, JSONObject accountInfo, WebApiCallback callback) throws Exception {
        // Missing keys become empty strings, so an absent action counts as failure.
        String action = params.optString("action");
        String domain = params.optString("domain");
        String code = params.optString("code");

        Intent intent = new Intent();
        String action2;
        // Only "0" means success; domain, code and from=bkd are attached only to the success
        // intent.
        if ("0".equalsIgnoreCase(action)) {
            action2 = "com.tencent.portfolio.ACTION_BKD_TEST_SUCCESS";
            intent.putExtra("from", "bkd");
            intent.putExtra("domain", domain);
            intent.putExtra("code", code);
        } else {
            action2 = "com.tencent.portfolio.ACTION_BKD_TEST_FAILED";
            // The error view is requested only when a UI handler is present.
            if(mContainerUIHandler != null){
                mContainerUIHandler.showError();
            }
        }

        intent.setAction(action2);
        mContext.sendBroadcast(intent);

        handleResult(callback, new JSONObject());
    }
}
