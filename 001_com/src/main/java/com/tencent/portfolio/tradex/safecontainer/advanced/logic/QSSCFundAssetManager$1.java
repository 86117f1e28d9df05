/*
 * Callback for the fund asset flow. It keeps the manager, the outer callback and a scheme-host
 * string, and passes each error or success notice, with itself, to trade.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

// Class and field names are looked up by the native runtime
class QSSCFundAssetManager$1 implements QSSCRequestCallback {
    final QSSCFundAssetManager this$0;
    final QSSCRequestCallback val$outCallback;
    final String val$schemeHost;

    /**
     * The arguments are stored in the order manager, callback, scheme host. Whoever constructs
     * this must pass them in that order.
     */
    QSSCFundAssetManager$1(QSSCFundAssetManager manager, QSSCRequestCallback callback, String schemeHost) {
        this$0 = manager;
        val$outCallback = callback;
        val$schemeHost = schemeHost;
    }

    public void onError(int errorCode, String tag) {
        trade.getVresult(291, 0, this, errorCode, tag);
    }

    /**
     * Which overload runs depends on the argument's static type: QSSCAssetInfo goes to one index,
     * Object to another.
     */
    public void onSuccess(String tag, QSSCAssetInfo data) {
        trade.getVresult(292, 0, this, tag, data);
    }

    public void onSuccess(String tag, Object data) {
        trade.getVresult(293, 0, this, tag, data);
    }
}
