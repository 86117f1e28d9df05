/*
 * A second fund-asset callback. It captures the scheme host, the request URL and a wrapping
 * callback, and sends each notice, with itself, to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import yaq.trade;

// Class and field names are looked up by the native runtime
class QSSCFundAssetManager$2 implements QSSCRequestCallback {
    final QSSCFundAssetManager this$0;
    final String val$schemeHost;
    final String val$requestUrl;
    final QSSCRequestCallback val$wrapCallback;

    /**
     * The parameter order is scheme host, then request URL, then callback; it matches the field
     * order. Swapping the two strings would store them in each other's fields without any error.
     */
    QSSCFundAssetManager$2(QSSCFundAssetManager manager, String schemeHost, String requestUrl, QSSCRequestCallback callback) {
        this$0 = manager;
        val$schemeHost = schemeHost;
        val$requestUrl = requestUrl;
        val$wrapCallback = callback;
    }

    public void onError(int errorCode, String tag) {
        trade.getVresult(248, 0, this, errorCode, tag);
    }

    /**
     * The typed and Object overloads are separate entry points with their own indexes, chosen by
     * the static argument type.
     */
    public void onSuccess(String tag, QSSCAssetInfo data) {
        trade.getVresult(249, 0, this, tag, data);
    }

    public void onSuccess(String tag, Object data) {
        trade.getVresult(250, 0, this, tag, data);
    }
}
