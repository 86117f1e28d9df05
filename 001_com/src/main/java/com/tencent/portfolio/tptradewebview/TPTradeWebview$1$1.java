/*
 * Runnable that hands itself, and with it the page client held in this$1, to the trade runtime.
 */
package com.tencent.portfolio.tptradewebview;

import yaq.trade;

class TPTradeWebview$1$1
implements Runnable {
    final TPTradeWebview$1 this$1;

    TPTradeWebview$1$1(TPTradeWebview$1 client) {
        this.this$1 = client;
    }

    @Override
    public void run() {
        trade.getVresult(79, 0, this);
    }
}
