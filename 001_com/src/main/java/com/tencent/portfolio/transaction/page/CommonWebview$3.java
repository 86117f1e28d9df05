package com.tencent.portfolio.transaction.page;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posted by CommonWebview.callbackClientInfo to answer the page's clientinfo command. It sends
 * err_msg clientinfo:ok plus the device fields through callbackToJs, or a fixed clientinfo:fail
 * JSON if building the reply fails.
 */
class CommonWebview$3 implements Runnable {
    final CommonWebview webview;

    CommonWebview$3(CommonWebview webview) {
        this.webview = webview;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        String msg;
        try {
            json.put("err_msg", "clientinfo:ok");
            webview.putDeviceInfo(json);
            msg = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            msg = "{\"err_msg\":\"clientinfo:fail\"}";
        }
        webview.callbackToJs("clientinfo", msg);
    }
}
