/*
 * Sits between a QSSCBrokerAssetManager request and the caller's own callback: each result is
 * passed with this instance to trade.getVresult, which can reach both the manager and outCallback
 * through it.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

class QSSCBrokerAssetManagerCallback implements QSSCRequestCallback {

    final QSSCBrokerAssetManager manager;

    /**
     * Caller's callback, stored unchanged; nothing in this class invokes it directly.
     */
    final QSSCRequestCallback outCallback;

    QSSCBrokerAssetManagerCallback(QSSCBrokerAssetManager assetManager, QSSCRequestCallback callback) {
        manager = assetManager;
        outCallback = callback;
    }

    public void onSuccess(String key, QSSCAssetInfo data) {
        trade.getVresult(705, 0, this, key, data);
    }

    @Override
    public void onSuccess(String key, Object data) {
        trade.getVresult(706, 0, this, key, data);
    }

    @Override
    public void onError(int code, String message) {
        trade.getVresult(704, 0, this, code, message);
    }
}
