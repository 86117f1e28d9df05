/*
 * Runnable capturing only an event name and the view; run passes itself to trade, which reads both
 * from its fields.
 */
package com.tencent.portfolio.tptradewebview;

import yaq.trade;

class TPTradeWebview$11
implements Runnable {
    final TPTradeWebview this$0;
    final String val$event;

    TPTradeWebview$11(TPTradeWebview webview, String event) {
        this.this$0 = webview;
        this.val$event = event;
    }

    @Override
    public void run() {
        trade.getVresult(103, 0, this);
    }
}
