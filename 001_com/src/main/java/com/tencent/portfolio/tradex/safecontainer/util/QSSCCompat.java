/*
 * Two checks that pass a Context or an Activity to trade.getZresult and return its boolean
 * unchanged, with no other logic in this class.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import android.app.Activity;
import android.content.Context;

import yaq.trade;

public class QSSCCompat {
    public static boolean isActivityContextDestroyed (Context ctx) {
        return trade.getZresult(359, 1, ctx);
    }

    public static boolean isActivityDestroyed (Activity activity) {
        return trade.getZresult(360, 1, activity);
    }
}
