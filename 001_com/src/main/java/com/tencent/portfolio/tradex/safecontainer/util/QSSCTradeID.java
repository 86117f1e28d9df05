/*
 * Two lookups by Context that return trade's result cast to String; the public getter and the
 * private one use different trade codes.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import android.content.Context;

import yaq.trade;

public class QSSCTradeID {
    private static final String TRADE_ID = "trade_id";

    private static String mTradeID = "";

    public static String getTradeID(Context context) {
        return (String) trade.getobjresult(396, 1, context);
    }

    private static String getTradeIDInternal(Context context){
        return (String) trade.getobjresult(397, 1, context);
    }
}
