/*
 * Log sink bound to one QSSCGMManagerV1; each message from the LogCallback interface goes to trade
 * together with this.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import com.quatetix.swvpn.utils.LogCallback;

import yaq.trade;

class QSSCGMManagerV1LogCallback implements LogCallback {
    final QSSCGMManagerV1 manager;

    QSSCGMManagerV1LogCallback(QSSCGMManagerV1 manager) {
        this.manager = manager;
    }

    public void callbackFunction(String message) {
        trade.getVresult(745, 0, this, message);
    }
}
