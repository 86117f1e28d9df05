/*
 * Runnable with the view as its only field, handed whole to trade when run.
 */
package com.tencent.portfolio.tptradewebview;

import yaq.trade;

class TPTradeWebview$8
implements Runnable {
    final TPTradeWebview this$0;

    TPTradeWebview$8(TPTradeWebview webview) {
        this.this$0 = webview;
    }

    @Override
    public void run() {
        trade.getVresult(97, 0, this);
    }
}
