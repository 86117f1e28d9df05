/*
 * Declares the actions a web container offers pages: setting a title for a named callback, showing
 * or hiding pull-to-refresh, and a page-finished notification with a type code. The remaining
 * methods are deprecated, and each takes a callback name plus the request JSON.
 */
package com.tencent.portfolio.tradex.webcontainer.common;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

//通用扩展的WebApi
public interface WebApiExtension {

    void setTitle(String callback, String title);

    void showPullRefresh(boolean isShow);

    void onPageFinished(WebView view, int type );

    @Deprecated
    void syncInfoWebApi(String callback, JSONObject data);
    @Deprecated
    void switchTabWebApi(String callback, JSONObject data);
    @Deprecated
    void doubleClickWebApi(String callback, JSONObject data);
    @Deprecated
    void clickWebApi(String callback, JSONObject data);
    @Deprecated
    void buyStateWebApi(String callback, JSONObject data);
    @Deprecated
    void openWebView(String callback, JSONObject data);
}
