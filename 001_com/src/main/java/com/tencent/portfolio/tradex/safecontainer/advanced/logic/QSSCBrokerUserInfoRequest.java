/*
 * Request whose response text trade parses into a QSSCUserInfo, in both a typed form and an Object
 * form.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.advanced.QSSCAsyncBrokerRequest;

import yaq.trade;

public class QSSCBrokerUserInfoRequest extends QSSCAsyncBrokerRequest {
    public QSSCUserInfo parseResponse_2(String resp) {
        // The cast fails with ClassCastException if trade yields another type; null is passed
        // through.
        return (QSSCUserInfo) trade.getobjresult(252, 0, this, resp);
    }

    public Object parseResponse(String resp) {
        return trade.getobjresult(253, 0, this, resp);
    }
}
