/*
 * Callback contract for WebView load failures: one method takes an error code, description and
 * failing URL, and the other takes the request and response of an HTTP error.
 */
package com.tencent.portfolio.tradex.safecontainer.extension.exception;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface QSSCIErrorCallback {

    /***
     * 加载页面错误回调。
     */
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse);
}
