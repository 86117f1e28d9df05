/*
 * Receives values for the owning WebView and forwards each one to trade.getVresult. The raw
 * ValueCallback method uses key 260 and the String overload uses key 261.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import android.webkit.ValueCallback;

import yaq.trade;

class QSSCWebViewValueCallback implements ValueCallback {
    final QSSCWebView webView;

    QSSCWebViewValueCallback(QSSCWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceiveValue(Object value) {
        trade.getVresult(
                260
                , 0
                , this
                , value);
    }

    /**
     * This overload does not override the raw interface method. Java picks it only when the
     * argument's static type is String; calls made through ValueCallback go to
     * onReceiveValue(Object).
     */
    public void onReceiveValue(String value) {
        trade.getVresult(
                261
                , 0
                , this
                , value);
    }
}
