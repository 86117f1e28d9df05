/*
 * Download listener for the view: each download's URL, user agent, content disposition, MIME type
 * and length are passed with this instance to trade.
 */
package com.tencent.portfolio.tptradewebview;

import android.webkit.DownloadListener;

import yaq.trade;

class TPTradeWebview$3
implements DownloadListener {
    final TPTradeWebview this$0;

    TPTradeWebview$3(TPTradeWebview webview) {
        this.this$0 = webview;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        trade.getVresult(104, 0, this, url, userAgent, contentDisposition, mimetype, contentLength);
    }
}
