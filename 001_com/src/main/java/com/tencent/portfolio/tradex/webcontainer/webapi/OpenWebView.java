/*
 * Opens a URL from the page in the app's web browser screen through the router, with fixed bundle
 * options, and answers success with a note that points callers to the scheme.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sd.router.RouterFactory;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

//已废弃，改用 qqstock://WebBrowser
@Deprecated
public class OpenWebView extends WebApi {
    public OpenWebView(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject data, WebApiCallback callback) throws Exception {
        String url = data.optString("url");
        // A missing or empty url ends the call without any callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("refresh_shown", false);
        // Every page opened this way gets refresh_shown set to false and zs_trade set to true.
        bundle.putBoolean("zs_trade", true);
        RouterFactory.getInstance().jumpToSchemeWithBundle(mContext, "qqstock://WebBrowser", bundle);

        JSONObject result = new JSONObject();
        // The success payload carries a deprecated message that names the scheme to use instead.
        result.put("deprecated", "Please use qqstock://WebBrowser?info={xxx=xxx}");
        handleSuccess(callback, result);
    }
}
