/*
 * Direct-mode GM manager: it passes QSSCGMMode.NO_PROXY to the base class and implements the three
 * SDK steps through trade. A private step takes a server domain, a single address and a port.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import android.content.Context;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;

import yaq.trade;

public class QSSCGMManagerV2 extends QSSCGMManager {
    private static final int SSL_TYPE = 1;

    public QSSCGMManagerV2(QSSCBroker broker) {
        super(QSSCGMMode.NO_PROXY, broker);
    }

    /**
     * Returns a QSSCGMDataRes like the SDK steps, so a caller can handle its result the same way.
     */
    private QSSCGMDataRes customSetSplitServerInfo(String serverDomain, String addr1, int port1) {
        return (QSSCGMDataRes) trade.getobjresult(759, 0, this, serverDomain, addr1, port1);
    }

    protected QSSCGMDataRes gmSdkApply() {
        return (QSSCGMDataRes) trade.getobjresult(760, 0, this);
    }

    protected QSSCGMDataRes gmSdkInit(Context context) {
        return (QSSCGMDataRes) trade.getobjresult(761, 0, this, context);
    }

    protected QSSCGMDataRes gmSdkStart() {
        return (QSSCGMDataRes) trade.getobjresult(762, 0, this);
    }
}
