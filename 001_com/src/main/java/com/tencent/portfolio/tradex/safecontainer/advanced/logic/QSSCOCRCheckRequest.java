/*
 * OCR check request whose response text trade turns into a String, offered as both an Object
 * method and a String method.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.advanced.QSSCAsyncBrokerRequest;

import yaq.trade;

public class QSSCOCRCheckRequest extends QSSCAsyncBrokerRequest {
    public Object parseResponse(String resp) {
        return trade.getobjresult(282, 0, this, resp);
    }

    /**
     * The String cast throws ClassCastException if trade returns another type; null is allowed
     * through.
     */
    public String parseResponse_2(String resp) {
        return (String) trade.getobjresult(283, 0, this, resp);
    }
}
