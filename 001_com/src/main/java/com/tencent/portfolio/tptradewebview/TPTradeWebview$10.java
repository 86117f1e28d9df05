/*
 * Runnable that fixes an event name and its parameters together with the view, then hands itself
 * to trade so the runtime can read all three.
 */
package com.tencent.portfolio.tptradewebview;

import yaq.trade;

class TPTradeWebview$10
implements Runnable {
    final TPTradeWebview this$0;
    final String val$event;
    final String val$params;

    TPTradeWebview$10(TPTradeWebview webview, String event, String params) {
        this.this$0 = webview;
        this.val$event = event;
        this.val$params = params;
    }

    @Override
    public void run() {
        trade.getVresult(102, 0, this);
    }
}
