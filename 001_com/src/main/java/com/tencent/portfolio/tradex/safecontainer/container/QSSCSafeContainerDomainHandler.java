package com.tencent.portfolio.tradex.safecontainer.container;

import com.tencent.portfolio.tradex.safecontainer.core.QSSCDomainHandler;

import yaq.trade;

/**
 * Forwards both domain-handler calls to trade, passing this handler and the url or host. checkUrl
 * returns unchanged the boolean that trade.getZresult gives back under key 296.
 */
class QSSCSafeContainerDomainHandler implements QSSCDomainHandler {
    final QSSCSafeContainer container;

    QSSCSafeContainerDomainHandler(QSSCSafeContainer container) {
        this.container = container;
    }

    @Override
    public boolean checkUrl(String url) {
        return trade.getZresult(
                296
                , 0
                , this
                , url);
    }

    @Override
    public void domainCheckError(String host) {
        trade.getVresult(
                297
                , 0
                , this
                , host);
    }
}
