/*
 * Wraps a callback for a QSSCFundAssetManager request, holding a host string and the request URL;
 * each of its three outcomes goes with this instance to trade.getVresult, so all four fields are
 * reachable there.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

class QSSCFundAssetManagerWrapCallback implements QSSCRequestCallback {

    final QSSCFundAssetManager manager;

    final String schemeHost;

    final String requestUrl;

    final QSSCRequestCallback wrapCallback;

    QSSCFundAssetManagerWrapCallback(QSSCFundAssetManager fundManager, String url, String requestUrl,
                                     QSSCRequestCallback callback) {
        this.manager = fundManager;
        // Parameter url is stored in schemeHost while requestUrl keeps its own name, so callers
        // must pass the host string before the request URL.
        this.schemeHost = url;
        this.requestUrl = requestUrl;
        this.wrapCallback = callback;
    }

    public void onSuccess(String key, QSSCAssetInfo data) {
        trade.getVresult(699, 0, this, key, data);
    }

    @Override
    public void onSuccess(String key, Object data) {
        trade.getVresult(700, 0, this, key, data);
    }

    @Override
    public void onError(int code, String message) {
        trade.getVresult(698, 0, this, code, message);
    }
}
