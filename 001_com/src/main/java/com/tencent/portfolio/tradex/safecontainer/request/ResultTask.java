/*
 * Runnable holding a RequestTask, its QSSCResponse and a result typed only as Object, which run
 * passes to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.request;

import yaq.trade;

class ResultTask implements Runnable {

    final RequestTask owner;
    final QSSCResponse response;
    final Object result;

    ResultTask(RequestTask owner, QSSCResponse response, Object result) {
        this.owner = owner;
        this.response = response;
        this.result = result;
    }

    public void run() {
        trade.getVresult(222, 0, this);
    }
}
