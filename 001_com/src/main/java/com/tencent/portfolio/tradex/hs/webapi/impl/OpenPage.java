/*
 * Opens an app page from a web page's url: an empty url fails with "invalid url", a url the router
 * cannot handle fails with "invalid scheme", and otherwise the router jumps there and success is
 * reported.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sd.router.RouterFactory;
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class OpenPage extends WebApi {

    public OpenPage(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject params, JSONObject jsonpCallback, WebApiCallback callback) throws Exception {

        String url = params.optString("url");

        if (TextUtils.isEmpty(url)) {
            handleFail(callback, "invalid url");
            return;
        }

        if (!RouterFactory.getInstance().canHandleScheme(url)) {
            handleFail(callback, "invalid scheme");
            return;
        }

        // The scheme check uses the url as given, but the jump uses its
        // TradeHSRouter.toOldTradeUrl form.
        RouterFactory.getInstance().jumpToScheme(mContext, TradeHSRouter.toOldTradeUrl(url));

        handleSuccess(callback, null);
    }
}
