/*
 * Runnable pairing a file request task with its failure response; run hands itself and a fixed
 * code to trade.getVresult and has no other logic.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCResponse;

import yaq.trade;

class FileFailureTask implements Runnable {
    final FileRequestTask task;

    final QSSCResponse response;

    FileFailureTask(final FileRequestTask task, final QSSCResponse response) {
        this.task = task;
        this.response = response;
    }

    public void run() {
        trade.getVresult(231, 0, this);
    }
}
