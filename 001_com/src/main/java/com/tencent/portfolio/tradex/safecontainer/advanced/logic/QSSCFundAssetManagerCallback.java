/*
 * Wraps a caller's callback for a QSSCFundAssetManager request and keeps a host string; every
 * result goes with this instance to trade.getVresult, so the stored manager, callback and host are
 * available there.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

class QSSCFundAssetManagerCallback implements QSSCRequestCallback {

    final QSSCFundAssetManager manager;

    final QSSCRequestCallback outCallback;

    /**
     * Host string fixed at construction and held on the instance rather than passed with each
     * result.
     */
    final String schemeHost;

    QSSCFundAssetManagerCallback(QSSCFundAssetManager assetManager, QSSCRequestCallback callback, String host) {
        manager = assetManager;
        outCallback = callback;
        schemeHost = host;
    }

    public void onSuccess(String key, QSSCAssetInfo data) {
        trade.getVresult(695, 0, this, key, data);
    }

    @Override
    public void onSuccess(String key, Object data) {
        trade.getVresult(696, 0, this, key, data);
    }

    @Override
    public void onError(int code, String message) {
        trade.getVresult(694, 0, this, code, message);
    }
}
