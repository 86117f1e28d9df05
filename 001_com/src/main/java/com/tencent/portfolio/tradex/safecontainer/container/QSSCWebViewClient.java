package com.tencent.portfolio.tradex.safecontainer.container;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import yaq.trade;

/**
 * Handles a WebView's page-start and page-finish events, load errors, HTTP and SSL errors, request
 * interception and URL-override decisions. Each method sends them to trade under its own key from
 * 225 to 232, passing this client and then the callback's arguments. There are two
 * shouldOverrideUrlLoading overloads: the request form uses key 231 and the string form uses key
 * 232.
 */
class QSSCWebViewClient extends WebViewClient {
    final QSSCWebView webView;

    QSSCWebViewClient(QSSCWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        trade.getVresult(
                225
                , 0
                , this
                , view
                , url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        trade.getVresult(
                226
                , 0
                , this
                , view
                , url
                , favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        trade.getVresult(
                227
                , 0
                , this
                , view
                , errorCode
                , description
                , failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        trade.getVresult(
                228
                , 0
                , this
                , view
                , request
                , errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        trade.getVresult(
                229
                , 0
                , this
                , view
                , handler
                , error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return (WebResourceResponse) trade.getobjresult(
                230
                , 0
                , this
                , view
                , request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A true result tells WebView not to load the URL itself.
        return trade.getZresult(
                231
                , 0
                , this
                , view
                , request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return trade.getZresult(
                232
                , 0
                , this
                , view
                , url);
    }
}
