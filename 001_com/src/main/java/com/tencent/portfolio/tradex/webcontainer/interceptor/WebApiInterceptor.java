/*
 * Declares one hook per bridge action. Each hook takes the callback name, the request or exception
 * JSON and a WebApiCallback for delivering the result, and returns a JSONObject. The action names,
 * such as syncInfo, doubleClick, click, buyState, openWebView and switchTab, match methods
 * declared on the common extension interface.
 */
package com.tencent.portfolio.tradex.webcontainer.interceptor;

import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

public interface WebApiInterceptor {

    JSONObject setRefreshWebApi(String callback, JSONObject data, WebApiCallback iWebApiCallback);

    JSONObject handleJSTouchEventFirstWebApi(String callback, JSONObject bigBugException, WebApiCallback callback1);

    JSONObject getWebviewExceptionWebApi(String callback, JSONObject webViewException, WebApiCallback callback1);

    JSONObject syncInfoWebApi(String callback, JSONObject data, WebApiCallback iWebApiCallback);

    JSONObject closeWebviewWebApi(String callback, JSONObject data, WebApiCallback iWebApiCallback);

    JSONObject settitleWebApi(String callback, JSONObject data, WebApiCallback iWebApiCallback);

    JSONObject doubleClickWebApi( String callback, JSONObject data, WebApiCallback iWebApiCallback);

    JSONObject clickWebApi(String callback, JSONObject data, WebApiCallback iWebApiCallback);

    JSONObject buyStateWebApi(String callback, JSONObject data, WebApiCallback iWebApiCallback);

    JSONObject openWebViewWebApi(String callback, JSONObject data, WebApiCallback iWebApiCallback);

    JSONObject switchTabWebApi(String callback, JSONObject data, WebApiCallback iWebApiCallback);
}
