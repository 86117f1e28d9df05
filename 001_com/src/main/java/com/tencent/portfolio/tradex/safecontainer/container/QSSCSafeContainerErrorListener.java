package com.tencent.portfolio.tradex.safecontainer.container;

import com.tencent.portfolio.tradex.safecontainer.exception.QSSCErrorHandler;

import yaq.trade;

/**
 * Passes each error report (method name, numeric code and message) unchanged to trade.getVresult
 * under key 233. This listener goes along with them, so the held container can be reached there.
 */
class QSSCSafeContainerErrorListener implements QSSCErrorHandler.OnErrorListener {
    final QSSCSafeContainer container;

    QSSCSafeContainerErrorListener(QSSCSafeContainer container) {
        this.container = container;
    }

    @Override
    public void error(String method, int errorCode, String errorMsg) {
        trade.getVresult(
                233
                , 0
                , this
                , method
                , errorCode
                , errorMsg);
    }
}
