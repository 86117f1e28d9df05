/*
 * Runnable capturing one event name with the view; run hands this instance to trade, which reads
 * the fields from it.
 */
package com.tencent.portfolio.tptradewebview;

import yaq.trade;

class TPTradeWebview$6
implements Runnable {
    final TPTradeWebview this$0;
    final String val$event;

    TPTradeWebview$6(TPTradeWebview webview, String event) {
        this.this$0 = webview;
        this.val$event = event;
    }

    @Override
    public void run() {
        trade.getVresult(93, 0, this);
    }
}
