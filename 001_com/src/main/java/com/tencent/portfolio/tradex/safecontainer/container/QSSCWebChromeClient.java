package com.tencent.portfolio.tradex.safecontainer.container;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import yaq.trade;

/**
 * Handles the WebView's browser-UI callbacks: JavaScript alerts and prompts, permission requests,
 * load progress, page titles and file choosing. Each one goes to trade under its own key from 290
 * to 295, with this client followed by the callback's arguments in order. The owning QSSCWebView
 * is kept in a field so the receiving call can reach it.
 */
class QSSCWebChromeClient extends WebChromeClient {
    final QSSCWebView webView;

    QSSCWebChromeClient(QSSCWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return trade.getZresult(
                290
                , 0
                , this
                , view
                , url
                , message
                , result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return trade.getZresult(
                291
                , 0
                , this
                , view
                , url
                , message
                , defaultValue
                , result);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        trade.getVresult(
                292
                , 0
                , this
                , request);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        trade.getVresult(
                293
                , 0
                , this
                , view
                , newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        trade.getVresult(
                294
                , 0
                , this
                , view
                , title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return trade.getZresult(
                295
                , 0
                , this
                , webView
                , filePathCallback
                , fileChooserParams);
    }
}
