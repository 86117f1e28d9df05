/*
 * Holds a QSSCGMRequestWrapper, a string, a QSSCBroker and a Context in final fields, set once by
 * the constructor, so they can be run later as a Callable.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import android.content.Context;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;

import java.util.concurrent.Callable;

import yaq.trade;

public final class _$$Lambda$QSSCGMRequestWrapper$9ylb58u7TbBdwSgBvtnpgZxNjM8 implements Callable {
    public final QSSCGMRequestWrapper f$0;
    public final String f$1;
    public final QSSCBroker f$2;
    public final Context f$3;

    public _$$Lambda$QSSCGMRequestWrapper$9ylb58u7TbBdwSgBvtnpgZxNjM8(QSSCGMRequestWrapper qSSCGMRequestWrapper, String str, QSSCBroker qSSCBroker, Context context) {
        this.f$0 = qSSCGMRequestWrapper;
        this.f$1 = str;
        this.f$2 = qSSCBroker;
        this.f$3 = context;
    }

    public final Object call() {
        // call() has no logic of its own: it passes this object, with 458 and 0, to
        // trade.getobjresult and returns that result unchanged.
        return trade.getobjresult(458, 0, this);
    }
}
