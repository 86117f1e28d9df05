/*
 * Request that trade parses into a QSSCAssetInfo. It has a private helper that turns one asset
 * string into another.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.advanced.QSSCAsyncBrokerRequest;

import yaq.trade;

public class QSSCFundAssetRequest extends QSSCAsyncBrokerRequest {
    /**
     * Private, so its only callers are inside this class; it maps a String to a String.
     */
    private String formatAsset(String asset) {
        return (String) trade.getobjresult(258, 0, this, asset);
    }

    /**
     * The cast throws ClassCastException on any other type; a null result is returned as null.
     */
    public QSSCAssetInfo parseResponse_2(String resp) {
        return (QSSCAssetInfo) trade.getobjresult(259, 0, this, resp);
    }

    public Object parseResponse(String resp) {
        return trade.getobjresult(260, 0, this, resp);
    }
}
