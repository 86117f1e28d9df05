/*
 * A value callback for the owning QSSCWebView that forwards each received value to
 * trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import com.tencent.smtt.sdk.ValueCallback;

import yaq.trade;

class QSSCWebView$4 implements ValueCallback {
    final QSSCWebView this$0;

    QSSCWebView$4(QSSCWebView this$0) {
        this.this$0 = this$0;
    }

    /**
     * This overload implements the raw ValueCallback, so interface calls land here even when they
     * pass a String.
     */
    public void onReceiveValue(Object value) {
        trade.getVresult(687, 0, this, value);
    }

    /**
     * Reached only when the caller's static argument type is String on a QSSCWebView$4 reference;
     * it uses code 688, not 687.
     */
    public void onReceiveValue(String value) {
        trade.getVresult(688, 0, this, value);
    }
}
