package com.tencent.portfolio.tradex.safecontainer.extension.webapi;

import com.tencent.portfolio.tradex.safecontainer.container.QSSCWebView;

import org.json.JSONObject;

public interface QSSCIWebApiClient {
    /**
     * 设置背景色
     *
     * @param webview      webview
     * @param index        index
     * @param api          api
     * @param paramsObject 参数
     */
    void setBackgroundColor(QSSCWebView webview, String index, String api, JSONObject paramsObject);

    /**
     * Takes the same arguments as setBackgroundColor: index, API name and JSON parameters from the
     * page.
     */
    void handleJSTouchEventFirst(QSSCWebView webview, String index, String api, JSONObject paramsObject);
}
