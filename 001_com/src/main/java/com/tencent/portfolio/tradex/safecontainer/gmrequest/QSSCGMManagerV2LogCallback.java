/*
 * Log sink bound to one QSSCGMManagerV2; each message from the LogCallback interface goes to trade
 * together with this.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import com.quatetix.swvpn.utils.LogCallback;

import yaq.trade;

class QSSCGMManagerV2LogCallback implements LogCallback {
    final QSSCGMManagerV2 manager;

    QSSCGMManagerV2LogCallback(QSSCGMManagerV2 manager) {
        this.manager = manager;
    }

    public void callbackFunction(String message) {
        trade.getVresult(778, 0, this, message);
    }
}
