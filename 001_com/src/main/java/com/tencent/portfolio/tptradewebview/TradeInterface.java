/*
 * Forwards a webview event's source, context, type and parameter to trade.getobjresult under id 98
 * and returns whatever comes back.
 */
package com.tencent.portfolio.tptradewebview;

import android.content.Context;

import yaq.trade;

public class TradeInterface {
    public static Object callWebviewEvent(Object source, Context context, int type, Object param) {
        return trade.getobjresult(98, 1, source, context, type, param);
    }

    public TradeInterface() {
    }
}
