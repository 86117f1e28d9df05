/*
 * Actions the host can ask of a web view: navigation, loading a URL with a token, web API calls,
 * clearing the cache, the loading view and destroy.
 */
package com.tencent.portfolio.tradex.safecontainer.core;

import org.json.JSONObject;

public interface QSSCIToWebView {
    boolean canGoBack();
    void goBack();
    void reload();
    void loadUrl(final String url, final String token);
    void callWebApi(String callbackId, JSONObject data);
    void clearCache();
    void showLoadingView();
    void hideLoadingView();

    void destroy();
}
