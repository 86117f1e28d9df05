/*
 * A second Runnable over the same page client and URL; its run passes itself to trade.getVresult
 * under code 686 instead.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import yaq.trade;

class QSSCWebView$1$2 implements Runnable {
    final QSSCWebView$1 this$1;
    final String val$url;

    QSSCWebView$1$2(QSSCWebView$1 this$1, String str) {
        this.this$1 = this$1;
        this.val$url = str;
    }

    public void run() {
        trade.getVresult(686, 0, this);
    }
}
