/*
 * Shows text for a Context by handing both to trade.getVresult; nothing is returned.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import android.content.Context;

import yaq.trade;

public class QSSCToast {
    public static void showToast(final Context context, final CharSequence text) {
        trade.getVresult(367, 1, context, text);
    }
}
