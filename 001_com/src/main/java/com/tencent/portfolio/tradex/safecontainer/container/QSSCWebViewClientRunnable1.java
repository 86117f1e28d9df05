/*
 * Holds a client and a URL for a Runnable whose run method hands only this object to
 * trade.getVresult under key 323. The URL therefore reaches the receiving call through the field.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import yaq.trade;

class QSSCWebViewClientRunnable1 implements Runnable {
    final QSSCWebViewClient client;
    final String url;

    QSSCWebViewClientRunnable1(QSSCWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void run() {
        trade.getVresult(
                323
                , 0
                , this);
    }
}
