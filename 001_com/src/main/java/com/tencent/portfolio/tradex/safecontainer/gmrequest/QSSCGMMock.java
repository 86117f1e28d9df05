/*
 * Deprecated static factories that return QSSCBroker instances through trade: one is built from a
 * client id and two take no arguments.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;

import yaq.trade;

@Deprecated
public class QSSCGMMock {
    public static QSSCBroker genBroker(String clientId) {
        return (QSSCBroker) trade.getobjresult(770, 1, clientId);
    }

    public static QSSCBroker genHuaLinGMBroker() {
        return (QSSCBroker) trade.getobjresult(771, 1);
    }

    public static QSSCBroker genZSGMBroker() {
        return (QSSCBroker) trade.getobjresult(772, 1);
    }
}
