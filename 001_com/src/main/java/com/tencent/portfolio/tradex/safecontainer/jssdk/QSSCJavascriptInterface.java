/*
 * Exposes one method to page JavaScript through the JavascriptInterface annotation. It passes
 * service, action and args to trade and returns the String result synchronously.
 */
package com.tencent.portfolio.tradex.safecontainer.jssdk;

import android.webkit.JavascriptInterface;

import com.tencent.portfolio.tradex.safecontainer.container.QSSCWebView;

import yaq.trade;

public class QSSCJavascriptInterface {
    /**
     * Set once in the constructor and kept for the life of this object.
     */
    private QSSCWebView webView;

    public QSSCJavascriptInterface(QSSCWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public String invokeSync(String service, String action, String args) {
        return (String) trade.getobjresult(396, 0, this, service, action, args);
    }
}
