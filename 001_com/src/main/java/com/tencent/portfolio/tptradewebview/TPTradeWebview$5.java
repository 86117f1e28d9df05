/*
 * Runnable holding only the enclosing view, which trade reaches through the instance that run
 * passes to it.
 */
package com.tencent.portfolio.tptradewebview;

import yaq.trade;

class TPTradeWebview$5
implements Runnable {
    final TPTradeWebview this$0;

    TPTradeWebview$5(TPTradeWebview webview) {
        this.this$0 = webview;
    }

    @Override
    public void run() {
        trade.getVresult(80, 0, this);
    }
}
