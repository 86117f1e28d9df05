/*
 * Runnable pairing a request task with its success response and a result object; run passes itself
 * and a fixed code to trade.getVresult and has no other logic.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCResponse;

import yaq.trade;

class SuccessTask implements Runnable {
    final RequestTask task;

    final QSSCResponse response;

    final Object result;

    SuccessTask(final RequestTask task, final QSSCResponse response, final Object result) {
        this.task = task;
        this.response = response;
        this.result = result;
    }

    public void run(){
        trade.getVresult(244, 0, this);
    }
}
