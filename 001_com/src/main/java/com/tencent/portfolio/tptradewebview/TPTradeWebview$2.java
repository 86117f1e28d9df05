/*
 * Browser-chrome client for the trading view: JavaScript dialogs, progress, titles and file
 * picking all pass their arguments with this instance to trade. The boolean callbacks return the
 * runtime's answer unchanged.
 */
package com.tencent.portfolio.tptradewebview;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import yaq.trade;

class TPTradeWebview$2
extends WebChromeClient {
    final TPTradeWebview this$0;

    TPTradeWebview$2(TPTradeWebview webview) {
        this.this$0 = webview;
    }

    /**
     * Returning true tells WebView the dialog is handled here, and the JsResult must then be
     * confirmed or cancelled for the page to continue.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return trade.getZresult(81, 0, this, view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return trade.getZresult(82, 0, this, view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        trade.getVresult(83, 0, this, view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        trade.getVresult(84, 0, this, view, title);
    }

    /**
     * When this returns true, filePathCallback must be called once, with null if nothing is
     * picked.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return trade.getZresult(85, 0, this, webView, filePathCallback, fileChooserParams);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        trade.getVresult(86, 0, this, uploadMsg);
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        trade.getVresult(87, 0, this, uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        trade.getVresult(88, 0, this, uploadMsg, acceptType, capture);
    }
}
