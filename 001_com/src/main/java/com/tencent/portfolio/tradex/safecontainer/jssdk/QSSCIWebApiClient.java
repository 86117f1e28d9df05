/*
 * Declares the two calls a client must handle, each taking the web view, a call name, a function
 * name and JSON data.
 */
package com.tencent.portfolio.tradex.safecontainer.jssdk;

import com.tencent.portfolio.tradex.safecontainer.container.QSSCWebView;

import org.json.JSONObject;

public interface QSSCIWebApiClient {
    public void handleJSTouchEventFirst(QSSCWebView safeWebView, String callName, String funcName, JSONObject data);

    public void setBackgroundColor(QSSCWebView safeWebView, String callName, String funcName, JSONObject data);
}
