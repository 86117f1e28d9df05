/*
 * Holds a QSSCGMRequestWrapper, a QSSCBroker and a Context in final fields, set once by the
 * constructor, so they can be passed on as a Runnable.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import android.content.Context;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;

import yaq.trade;

public final class _$$Lambda$QSSCGMRequestWrapper$WweCmhwfjBVvES65ryWzTaFsDHg implements Runnable {
    public final QSSCGMRequestWrapper f$0;
    public final QSSCBroker f$1;
    public final Context f$2;

    public _$$Lambda$QSSCGMRequestWrapper$WweCmhwfjBVvES65ryWzTaFsDHg(QSSCGMRequestWrapper qSSCGMRequestWrapper, QSSCBroker qSSCBroker, Context context) {
        this.f$0 = qSSCGMRequestWrapper;
        this.f$1 = qSSCBroker;
        this.f$2 = context;
    }

    public final void run() {
        // run() hands this object, with 515 and 0, to trade.getVresult, and no value comes back.
        trade.getVresult(515, 0, this);
    }
}
