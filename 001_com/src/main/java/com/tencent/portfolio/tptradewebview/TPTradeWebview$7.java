/*
 * Runnable storing an event name and its parameters beside the view; the runtime gets all three
 * through the instance that run passes to trade.
 */
package com.tencent.portfolio.tptradewebview;

import yaq.trade;

class TPTradeWebview$7
implements Runnable {
    final TPTradeWebview this$0;
    final String val$event;
    final String val$params;

    TPTradeWebview$7(TPTradeWebview webview, String event, String params) {
        this.this$0 = webview;
        this.val$event = event;
        this.val$params = params;
    }

    @Override
    public void run() {
        trade.getVresult(105, 0, this);
    }
}
