/*
 * Runnable holding the page client and an error code; run passes itself to trade, which reaches
 * both fields through it.
 */
package com.tencent.portfolio.tptradewebview;

import yaq.trade;

class TPTradeWebview$1$2
implements Runnable {
    final TPTradeWebview$1 this$1;
    final int val$errorCode;

    TPTradeWebview$1$2(TPTradeWebview$1 client, int errorCode) {
        this.this$1 = client;
        this.val$errorCode = errorCode;
    }

    @Override
    public void run() {
        trade.getVresult(0, 0, this);
    }
}
