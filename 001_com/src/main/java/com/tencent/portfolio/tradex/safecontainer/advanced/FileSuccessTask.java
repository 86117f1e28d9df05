/*
 * Runnable pairing a file request task with its success response; run passes itself and a fixed
 * code to trade.getVresult and has no other logic.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCResponse;

import yaq.trade;

class FileSuccessTask implements Runnable {
    final FileRequestTask task;

    final QSSCResponse response;

    FileSuccessTask(final FileRequestTask task, final QSSCResponse response) {
        this.task = task;
        this.response = response;
    }

    public void run() {
        trade.getVresult(233, 0, this);
    }
}
