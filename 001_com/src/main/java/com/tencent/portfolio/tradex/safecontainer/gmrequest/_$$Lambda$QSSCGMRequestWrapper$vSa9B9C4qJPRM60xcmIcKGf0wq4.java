/*
 * Holds a QSSCGMRequestWrapper, a Context, two strings, a JSONObject and a QSSCGMCallback in final
 * fields so they can be passed on as a Runnable.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import android.content.Context;

import org.json.JSONObject;

import yaq.trade;

public final class _$$Lambda$QSSCGMRequestWrapper$vSa9B9C4qJPRM60xcmIcKGf0wq4 implements Runnable {
    public final QSSCGMRequestWrapper f$0;
    public final Context f$1;
    public final String f$2;
    public final String f$3;
    public final JSONObject f$4;
    public final QSSCGMCallback f$5;

    /**
     * Each argument is stored as given, without null checks, and the JSONObject is kept by
     * reference rather than copied.
     */
    public _$$Lambda$QSSCGMRequestWrapper$vSa9B9C4qJPRM60xcmIcKGf0wq4(QSSCGMRequestWrapper qSSCGMRequestWrapper, Context context, String str, String str2, JSONObject jSONObject, QSSCGMCallback qSSCGMCallback) {
        this.f$0 = qSSCGMRequestWrapper;
        this.f$1 = context;
        this.f$2 = str;
        this.f$3 = str2;
        this.f$4 = jSONObject;
        this.f$5 = qSSCGMCallback;
    }

    public final void run() {
        // run() passes this object, with 486 and 0, to trade.getVresult and returns nothing
        // itself.
        trade.getVresult(486, 0, this);
    }
}
