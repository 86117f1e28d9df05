/*
 * Receives log messages and forwards each one, together with this callback instance, to
 * trade.getVresult with fixed arguments 30 and 0.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import com.quatetix.swvpn.utils.LogCallback;

import yaq.trade;

class V1LogCallback implements LogCallback {
    final QSSCGMManagerV1 manager;

    V1LogCallback(QSSCGMManagerV1 manager) {
        this.manager = manager;
    }

    public void callbackFunction(String msg) {
    	trade.getVresult(30, 0, new Object[]{this, msg});
    }
}
