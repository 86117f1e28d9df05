/*
 * Receives log messages and forwards each one, together with this callback instance, to
 * trade.getVresult with fixed arguments 72 and 0.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import com.quatetix.swvpn.utils.LogCallback;

import yaq.trade;

class V2LogCallback implements LogCallback {
    final QSSCGMManagerV2 manager;

    V2LogCallback(QSSCGMManagerV2 manager) {
        this.manager = manager;
    }

    public void callbackFunction(String msg) {
    	trade.getVresult(72, 0, new Object[]{this, msg});
    }
}
