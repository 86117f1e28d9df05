/*
 * Handles calls from web pages to APIs inside the container, and names two of them,
 * setbackgroundcolor and handleJSTouchEventFirst, in WEB_API_ARRAY. Each method passes the
 * receiver and its arguments to trade.getVresult or trade.getZresult with a distinct index. This
 * includes the private helpers for success, failure and result callbacks. The dispatch and reply
 * logic is reached only through those calls.
 */
package com.tencent.portfolio.tradex.safecontainer.extension.webapi;

import android.webkit.WebView;

import com.tencent.portfolio.tradex.safecontainer.container.QSSCWebView;

import org.json.JSONObject;

import yaq.trade;

/**
 * 用于处理容器内部协议
 */
public class QSSCWebApiClient implements QSSCIWebApiClient {

    private static final String API_SET_BACKGROUND_COLOR = "setbackgroundcolor";
    private static final String API_HANDLE_JS_TOUCH_EVENT_FIRST = "handleJSTouchEventFirst";
    /**
     * 当前Web API 端所有支持 API 方法
     */
    private static final String[] WEB_API_ARRAY = {
            API_SET_BACKGROUND_COLOR,
            API_HANDLE_JS_TOUCH_EVENT_FIRST
    };

    /**
     * Entry point for a single web API call: the view, the callback name, the method and the JSON
     * data go together to trade.getVresult.
     */
    public void handleWebApi(WebView webView, String callback, String method, JSONObject data) {
        trade.getVresult(102, 0, this, webView, callback, method, data);
    }

    /**
     * 判断当前是否为支持的内部API
     */
    public boolean innerApis(String method) {
        // Returns the boolean from trade.getZresult for the given method name; the two names in
        // WEB_API_ARRAY are the ones this class declares as supported.
        return trade.getZresult(103, 0, this, method);
    }

    @Override
    public void setBackgroundColor(QSSCWebView webView, String callback, String api, JSONObject data) {
        trade.getVresult(104, 0, this, webView, callback, api, data);
    }

    @Override
    public void handleJSTouchEventFirst(QSSCWebView webView, String callback, String method, JSONObject
            data) {
        trade.getVresult(101, 0, this, webView, callback, method, data);
    }


    /**
     * Callback API方法成功
     */
    private void handleOK(final QSSCWebView webView, String callback, JSONObject data) {
        trade.getVresult(99, 0, this, webView, callback, data);
    }

    /**
     * Callback API方法失败
     */
    private void handleFail(final QSSCWebView webView, String callback, String resultMsg) {
        trade.getVresult(98, 0, this, webView, callback, resultMsg);
    }

    /**
     * Callback API方法结果
     */
    private void handleResult(final QSSCWebView webView, final String callback, final JSONObject result) {
        trade.getVresult(100, 0, this, webView, callback, result);
    }

}
