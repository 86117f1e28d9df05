package com.tencent.portfolio.transaction.page;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.webview.WebViewJSWhiteUtil;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Chrome client that acts as the page-to-native bridge. A page calls prompt() with a command name
 * as the message and a JSON argument as the default value, and onJsPrompt dispatches that command
 * to the owning CommonWebview. Alerts are confirmed at once without a dialog.
 */
class CommonWebview$2 extends WebChromeClient {
    final CommonWebview webview;

    CommonWebview$2(CommonWebview webview) {
        this.webview = webview;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
        QLog.d("CommonWebview","openFileChooser");
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String msg, JsResult jsResult) {
        QLog.d("CommonWebview","onJsAlert -- "+s+" | "+msg);
        jsResult.confirm();
        // Returning true marks the alert as handled, so no system dialog appears.
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        QLog.d("CommonWebview","onJsPrompt -- "+url+" | "+message+" | "+defaultValue);
        boolean ret;
        // When there is no page URL, the prompt gets default handling and no command runs.
        if (TextUtils.isEmpty(url)) {
            ret = super.onJsPrompt(view, url, message, defaultValue, result);
        } else {
            if (!TextUtils.isEmpty(message)) {
                // Login and client info go only to pages from hosts on the JS-bridge white list.
                boolean trusted = WebViewJSWhiteUtil.isUrlInWhiteList(url);
                if ("login".equals(message) && trusted) {
                    webview.handleLogin(defaultValue);
                } else if ("clientinfo".equals(message) && trusted) {
                    webview.callbackClientInfo();
                } else if ("openWebView".equals(message)) {
                    webview.handleOpenWebView(defaultValue);
                }
            }

            // Confirming and returning true ends the page's prompt call at once; the actual
            // replies reach the page later through callbackToJs.
            result.confirm();
            ret = true;
        }
        return ret;
    }
}
