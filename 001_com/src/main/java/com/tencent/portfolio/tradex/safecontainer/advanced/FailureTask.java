/*
 * Runnable pairing a request task with its failure response; run passes itself and a fixed code to
 * trade.getVresult and holds no logic of its own.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCResponse;

import yaq.trade;

class FailureTask implements Runnable {
    final RequestTask task;

    final QSSCResponse response;

    FailureTask(final RequestTask task, final QSSCResponse response) {
        this.task = task;
        this.response = response;
    }

    public void run() {
        trade.getVresult(232, 0, this);
    }
}
