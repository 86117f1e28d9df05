/*
 * Event-name task: the name and the view are fixed at construction, and run gives this instance to
 * trade to read them.
 */
package com.tencent.portfolio.tptradewebview;

import yaq.trade;

class TPTradeWebview$9
implements Runnable {
    final TPTradeWebview this$0;
    final String val$event;

    TPTradeWebview$9(TPTradeWebview webview, String event) {
        this.this$0 = webview;
        this.val$event = event;
    }

    @Override
    public void run() {
        trade.getVresult(99, 0, this);
    }
}
