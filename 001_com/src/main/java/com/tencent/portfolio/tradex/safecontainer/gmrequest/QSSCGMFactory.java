/*
 * Returns the broker-specific GM manager and request objects through trade, together with a static
 * per-broker open id string.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;

import yaq.trade;

public class QSSCGMFactory {
    public static String getOpenId(QSSCBroker broker) {
        return (String) trade.getobjresult(756, 1, broker);
    }

    public QSSCGMManager getGMManager(QSSCBroker broker) {
        return (QSSCGMManager) trade.getobjresult(757, 0, this, broker);
    }

    public QSSCGMRequest getGMRequest(QSSCBroker broker) {
        return (QSSCGMRequest) trade.getobjresult(758, 0, this, broker);
    }
}
