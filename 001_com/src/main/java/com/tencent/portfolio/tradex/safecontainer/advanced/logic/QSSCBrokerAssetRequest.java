/*
 * Request whose response text trade turns into a QSSCAssetInfo. It offers a typed method and an
 * Object-returning method.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.advanced.QSSCAsyncBrokerRequest;

import yaq.trade;

public class QSSCBrokerAssetRequest extends QSSCAsyncBrokerRequest {
    public QSSCAssetInfo parseResponse_2(String resp) {
        // The cast throws ClassCastException if trade returns another type; null passes through
        // unchanged.
        return (QSSCAssetInfo) trade.getobjresult(294, 0, this, resp);
    }

    public Object parseResponse(String resp) {
        return trade.getobjresult(295, 0, this, resp);
    }
}
