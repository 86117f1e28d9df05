/*
 * Callback for the broker user-info request. It stores the owning manager and the caller's
 * callback, and forwards each error or success notice, with itself, to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

// Class and field names are looked up by the native runtime
class QSSCBrokerUserInfoManager$1 implements QSSCRequestCallback {
    final QSSCBrokerUserInfoManager this$0;
    final QSSCRequestCallback val$outCallback;

    /**
     * The constructor only stores its two arguments in final fields; both are fixed from then on.
     */
    QSSCBrokerUserInfoManager$1(QSSCBrokerUserInfoManager manager, QSSCRequestCallback callback) {
        this$0 = manager;
        val$outCallback = callback;
    }

    public void onError(int errorCode, String tag) {
        trade.getVresult(245, 0, this, errorCode, tag);
    }

    /**
     * Overloads are chosen at compile time from the argument type, so a QSSCUserInfo and an Object
     * result reach different trade indexes.
     */
    public void onSuccess(String tag, QSSCUserInfo data) {
        trade.getVresult(246, 0, this, tag, data);
    }

    public void onSuccess(String tag, Object data) {
        trade.getVresult(247, 0, this, tag, data);
    }
}
