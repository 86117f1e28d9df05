/*
 * Runnable that keeps the RequestTask and QSSCResponse it was built with and passes itself to
 * trade.getVresult when run.
 */
package com.tencent.portfolio.tradex.safecontainer.request;

import yaq.trade;

class ErrorTask implements Runnable {

    final RequestTask owner;
    final QSSCResponse response;

    ErrorTask(RequestTask owner, QSSCResponse response) {
        this.owner = owner;
        this.response = response;
    }

    public void run() {
        trade.getVresult(216, 0, this);
    }
}
