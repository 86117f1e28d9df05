/*
 * A second error-code task: the client and the code are fixed at construction, and the trade
 * runtime reads them from this instance when run.
 */
package com.tencent.portfolio.tptradewebview;

import yaq.trade;

class TPTradeWebview$1$3
implements Runnable {
    final TPTradeWebview$1 this$1;
    final int val$errorCode;

    TPTradeWebview$1$3(TPTradeWebview$1 client, int errorCode) {
        this.this$1 = client;
        this.val$errorCode = errorCode;
    }

    @Override
    public void run() {
        trade.getVresult(96, 0, this);
    }
}
