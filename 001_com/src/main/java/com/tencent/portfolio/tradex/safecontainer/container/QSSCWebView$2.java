/*
 * A chrome client for the owning QSSCWebView that passes title, progress, JavaScript dialogs, file
 * choosing and permission requests to trade dispatch methods. Each call has a fixed code, and
 * boolean answers come back unchanged.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import yaq.trade;

class QSSCWebView$2 extends WebChromeClient {
    final QSSCWebView this$0;

    QSSCWebView$2(QSSCWebView this$0) {
        super();
        this.this$0 = this$0;
    }

    public void onReceivedTitle(WebView webView, String title) {
        trade.getVresult(717, 0, this, webView, title);
    }

    public void onProgressChanged(WebView webView, int i) {
        trade.getVresult(716, 0, this, webView, i);
    }

    /**
     * A true return tells the view the alert is handled, so jsResult must then be confirmed or
     * cancelled, or the page stays blocked.
     */
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return trade.getZresult(713, 0, this, webView, url, message, jsResult);
    }

    /**
     * A true return commits to calling filePathCallback later, with null if nothing is picked,
     * before another chooser can open.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return trade.getZresult(718, 0, this, webView, filePathCallback, fileChooserParams);
    }

    /**
     * As with alerts, true means the prompt result must be confirmed or cancelled by whoever
     * handles it.
     */
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        return trade.getZresult(714, 0, this, webView, url, message, defaultValue, result);
    }

    /**
     * The request must be granted or denied somewhere, or the page never gets an answer.
     */
    public void onPermissionRequest(PermissionRequest request) {
        trade.getVresult(715, 0, this, request);
    }
}
