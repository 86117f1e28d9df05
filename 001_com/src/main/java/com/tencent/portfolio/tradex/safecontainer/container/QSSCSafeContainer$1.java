/*
 * Error listener bound to one QSSCSafeContainer, which it keeps in this$0. Each error it receives
 * goes to trade.getVresult together with this listener.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import com.tencent.portfolio.tradex.safecontainer.exception.QSSCErrorHandler;

import yaq.trade;

class QSSCSafeContainer$1 implements QSSCErrorHandler.OnErrorListener {
    final /* synthetic */ QSSCSafeContainer this$0;

    QSSCSafeContainer$1(QSSCSafeContainer this$0) {
        this.this$0 = this$0;
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.exception.QSSCErrorHandler.OnErrorListener
    public void error(String url, int errorCode, final String description) {
        // errorCode is boxed explicitly because it is passed next to url and description as an
        // object argument.
        trade.getVresult(634, 0, this, url, Integer.valueOf(errorCode), description);
    }
}
