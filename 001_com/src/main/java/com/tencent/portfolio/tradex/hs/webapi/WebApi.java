/*
 * Base class for handlers that each serve one event name. A subclass implements invoke and reports
 * through the handle helpers, which tag every response with the stored event name. Those helpers
 * do nothing when the callback is null. The UI handler and verify manager are injected through
 * setters, so they stay null until set.
 */
package com.tencent.portfolio.tradex.hs.webapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.portfolio.tradex.hs.manager.TradeWebViewVerifyManager;
import com.tencent.portfolio.tradex.hs.webapi.extra.ContainerUIHandler;

import org.json.JSONObject;

public abstract class WebApi {

    protected String tag;
    protected Context mContext;
    private String mEvent;

    protected ContainerUIHandler mContainerUIHandler;

    protected TradeWebViewVerifyManager mTradeWebViewVerifyManager;

    public WebApi(Context context, String event) {
        // Uses the runtime subclass's simple name, so each subclass gets its own tag without
        // passing one.
        this.tag = this.getClass().getSimpleName();
        this.mContext = context;
        this.mEvent = event;
    }

    public String getEvent() {
        return mEvent;
    }

    public void setUIHandler(ContainerUIHandler handler) {
        this.mContainerUIHandler = handler;
    }

    public void setJSVerifyManager(TradeWebViewVerifyManager tradeWebViewVerifyManager) {
        this.mTradeWebViewVerifyManager = tradeWebViewVerifyManager;
    }

    public abstract void invoke(JSONObject params, JSONObject jsCallData, WebApiCallback callback)
            throws Exception;

    /**
     * Forwards the response unchanged, whereas handleSuccess wraps its data with
     * WebApiResponse.buildOK.
     */
    public void handleResult(WebApiCallback callback, JSONObject response) {
        if (callback != null) {
            callback.onSuccess(mEvent, response);
        }
    }

    public void handleSuccess(WebApiCallback callback, JSONObject data) {
        if (callback != null) {
            JSONObject response = WebApiResponse.buildOK(mEvent, data);
            callback.onSuccess(mEvent, response);
        }
    }

    public void handleFail(WebApiCallback callback) {
        handleFail(callback, null);
    }

    public void handleFail(WebApiCallback callback, String errdesc) {
        if (callback != null) {
            JSONObject response = WebApiResponse.buildFail(mEvent, errdesc);
            callback.onFail(mEvent, response);
        }
    }

    /**
     * Empty by default; subclasses that start activities override it to receive their results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebApiCallback callback) {
    }

}
