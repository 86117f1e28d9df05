/*
 * A Runnable that keeps the owning page client and a URL, and whose run passes itself to
 * trade.getVresult under code 651.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import yaq.trade;

class QSSCWebView$1$1 implements Runnable {
    final QSSCWebView$1 this$1;
    final String val$url;

    QSSCWebView$1$1(QSSCWebView$1 this$1, String str) {
        this.this$1 = this$1;
        this.val$url = str;
    }

    public void run() {
        trade.getVresult(651, 0, this);
    }
}
