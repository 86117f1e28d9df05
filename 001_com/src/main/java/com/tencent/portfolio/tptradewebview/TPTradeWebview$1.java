/*
 * Page-loading client for the trading view: each overridden WebViewClient callback passes its
 * arguments unchanged to trade, with this instance first, and the runtime reaches the enclosing
 * view through this$0. Callbacks that return a value give back the runtime's result, cast to the
 * callback's return type.
 */
package com.tencent.portfolio.tptradewebview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import yaq.trade;

class TPTradeWebview$1
extends WebViewClient {
    final TPTradeWebview this$0;

    TPTradeWebview$1(TPTradeWebview webview) {
        this.this$0 = webview;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        trade.getVresult(106, 0, this, view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        trade.getVresult(107, 0, this, view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        trade.getVresult(108, 0, this, view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        trade.getVresult(109, 0, this, view, request, errorResponse);
    }

    /**
     * WebView waits for the handler's proceed or cancel; this body calls neither, so that choice
     * is left to the runtime.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        trade.getVresult(110, 0, this, view, handler, error);
    }

    /**
     * A null return lets WebView fetch the resource itself; a non-null response is served in place
     * of the network load.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return (WebResourceResponse) trade.getobjresult(111, 0, this, view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return (WebResourceResponse) trade.getobjresult(112, 0, this, view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return trade.getZresult(113, 0, this, view, request);
    }

    /**
     * The String overload is the one earlier platform releases call; returning true stops WebView
     * from loading the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return trade.getZresult(114, 0, this, view, url);
    }
}
