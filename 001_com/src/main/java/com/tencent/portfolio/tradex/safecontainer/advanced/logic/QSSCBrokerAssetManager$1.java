/*
 * Callback for the broker asset request. It keeps the owning manager and the caller's callback,
 * and hands every error or success notice, with itself, to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

// Class and field names are looked up by the native runtime
class QSSCBrokerAssetManager$1 implements QSSCRequestCallback {
    final QSSCBrokerAssetManager this$0;
    final QSSCRequestCallback val$outCallback;

    /**
     * The fields are final and set only here, so both the manager and the outer callback are fixed
     * for the callback's whole life.
     */
    QSSCBrokerAssetManager$1(QSSCBrokerAssetManager manager, QSSCRequestCallback callback) {
        this$0 = manager;
        val$outCallback = callback;
    }

    public void onError(int errorCode, String tag) {
        trade.getVresult(279, 0, this, errorCode, tag);
    }

    /**
     * Java picks an overload from the static type of the argument, so a typed QSSCAssetInfo result
     * and a plain Object result go to different trade indexes.
     */
    public void onSuccess(String tag, QSSCAssetInfo data) {
        trade.getVresult(280, 0, this, tag, data);
    }

    public void onSuccess(String tag, Object data) {
        trade.getVresult(281, 0, this, tag, data);
    }
}
