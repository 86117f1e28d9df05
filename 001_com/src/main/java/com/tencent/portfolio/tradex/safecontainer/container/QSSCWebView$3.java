/*
 * A download listener for the owning QSSCWebView; each download start goes to trade.getVresult
 * under code 685, with its four strings and length.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import com.tencent.smtt.sdk.DownloadListener;

import yaq.trade;

class QSSCWebView$3 implements DownloadListener {
    final QSSCWebView this$0;

    QSSCWebView$3(QSSCWebView this$0) {
        this.this$0 = this$0;
    }

    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        trade.getVresult(685, 0, this, s, s1, s2, s3, l);
    }
}
