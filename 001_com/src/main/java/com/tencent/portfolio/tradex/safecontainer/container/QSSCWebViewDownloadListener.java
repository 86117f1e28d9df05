/*
 * Handles the start of WebView downloads. It passes the URL, user agent, content disposition, MIME
 * type and length, together with this listener, to trade.getVresult under key 224.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import android.webkit.DownloadListener;

import yaq.trade;

class QSSCWebViewDownloadListener implements DownloadListener {
    final QSSCWebView webView;

    QSSCWebViewDownloadListener(QSSCWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        trade.getVresult(
                224
                , 0
                , this
                , url
                , userAgent
                , contentDisposition
                , mimetype
                , contentLength);
    }
}
