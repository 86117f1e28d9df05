package com.tencent.portfolio.transaction.page;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posted by CommonWebview.handleOpenWebView once the browser activity has been started. It answers
 * the page's openWebView command with err_msg openWebView:ok through callbackToJs, or a fixed fail
 * JSON if building the reply fails.
 */
class CommonWebview$4 implements Runnable {
    final CommonWebview webview;

    CommonWebview$4(CommonWebview webview) {
        this.webview = webview;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        String msg;
        try {
            json.put("err_msg", "openWebView:ok");
            msg = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            msg = "{\"err_msg\":\"openWebView:fail\"}";
        }
        webview.callbackToJs("openWebView", msg);
    }
}
