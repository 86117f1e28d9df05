/*
 * Pairs a download result with a DownloadRunnable and, when run, passes itself to trade.getVresult
 * with a different code than DownloadRunnable uses.
 */
package com.tencent.portfolio.tradex.safecontainer.download;

import yaq.trade;

// 回调至主线程内
class ResultRunnable implements Runnable {
    final QSSCDownloadResult downloadResult;

    final DownloadRunnable outer;

    ResultRunnable(DownloadRunnable outer, QSSCDownloadResult result) {
        this.outer = outer;
        this.downloadResult = result;
    }

    @Override
    public void run() {
        trade.getVresult(675, 0, this);
    }
}
