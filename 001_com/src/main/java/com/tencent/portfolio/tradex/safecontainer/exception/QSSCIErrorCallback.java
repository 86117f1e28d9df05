/*
 * Contract for two web view failure hooks: a generic load error with a code, description and
 * failing URL, and an HTTP error with the request and its error response.
 */
package com.tencent.portfolio.tradex.safecontainer.exception;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public interface QSSCIErrorCallback {
    void onReceivedError(WebView webView, int errCode, String description, String failingUrl);

    void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse);
}
