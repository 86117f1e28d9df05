/*
 * Sends results from native code back into a page by loading a JavaScript URL in the given
 * WebView. The string variant parses JSON text and hands it to the object variant. The object
 * variant escapes the payload and calls StockJSBridge.<funcName>.callback only when the bridge and
 * that function both exist on window.
 */
package com.tencent.portfolio.tradex.webcontainer.common;

import com.tencent.foundation.utility.QLog;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebApis {

    private static final String TAG = WebApis.class.getSimpleName();

    //对应 h5的 StockJsBridge.xxx.callback
    public static void callJSWithJsonString(WebView webView, String funcName, String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            callJS2(webView, funcName, jsonObject);

        } catch (JSONException exception) {
            // Invalid JSON text is only logged, so the page gets no callback at all in that case.
            QLog.d(TAG, "callJS(), 数据结构异常: " + jsonString);
        }
    }

    //对应 h5的 StockJsBridge.xxx.callback
    public static void callJS2(WebView webView, String funcName, JSONObject data) {
        if (webView == null) {
            return;
        }

        // A null payload becomes {}, so the page callback still runs with an empty object.
        if (data == null) {
            data = new JSONObject();
        }

        // 转义反斜杠和单引号，使数据在 JS 单引号字符串中保持原样
        String json = data.toString().replace("\\", "\\\\").replace("'", "\\'");
        // Example: funcName "login" with data {"a":"it's"} produces
        // ...StockJSBridge.login.callback(JSON.parse('{"a":"it\'s"}')), so the page receives the
        // same object.
        String js = "javascript:window.StockJSBridge && window.StockJSBridge." + funcName
                + " && window.StockJSBridge." + funcName + ".callback"
                + "(JSON.parse('" + json +"'));";
        QLog.d(TAG, "callJS(), javascript: " + js);

        webView.loadUrl(js);
    }
}
