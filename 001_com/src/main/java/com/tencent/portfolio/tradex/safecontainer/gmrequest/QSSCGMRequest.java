/*
 * Base class for GM requests. fetch is the public entry and takes only a QSSCGMDataReq, while
 * subclasses implement fetchNow, which also receives a broker. addCommonHeader takes a request and
 * is open to subclasses. The mode is fixed by each subclass's constructor.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;

import yaq.trade;

public abstract class QSSCGMRequest {
    private final QSSCGMMode mMode;

    public abstract QSSCGMDataRes fetchNow(QSSCGMDataReq req, QSSCBroker broker);

    protected void addCommonHeader(QSSCGMDataReq req) {
        trade.getVresult(790, 0, this, req);
    }

    public QSSCGMRequest(QSSCGMMode mode) {
        this.mMode = mode;
    }

    public QSSCGMDataRes fetch(QSSCGMDataReq req) {
        return (QSSCGMDataRes) trade.getobjresult(791, 0, this, req);
    }
}
