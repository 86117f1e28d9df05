/*
 * Domain handler bound to one QSSCSafeContainer. checkUrl returns the boolean from
 * trade.getZresult for the given url, and domainCheckError passes errorUrl to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import com.tencent.portfolio.tradex.safecontainer.core.QSSCDomainHandler;

import yaq.trade;

class QSSCSafeContainer$2 implements QSSCDomainHandler {
    final /* synthetic */ QSSCSafeContainer this$0;

    QSSCSafeContainer$2(QSSCSafeContainer this$0) {
        this.this$0 = this$0;
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCDomainHandler
    public void domainCheckError(String errorUrl) {
        trade.getVresult(633, 0, this, errorUrl);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCDomainHandler
    public boolean checkUrl(String url) {
        // The boolean comes straight from getZresult, with no extra check here.
        return trade.getZresult(632, 0, this, url);
    }
}
