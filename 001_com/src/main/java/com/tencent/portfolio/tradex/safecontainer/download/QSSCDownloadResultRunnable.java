/*
 * Runnable that pairs a QSSCDownloadResult with its owning QSSCDownloadRunnable. Both are fixed at
 * construction, and run passes this to trade.
 */
package com.tencent.portfolio.tradex.safecontainer.download;

import yaq.trade;

class QSSCDownloadResultRunnable implements Runnable {
    final QSSCDownloadResult downloadResult;
    final QSSCDownloadRunnable owner;

    QSSCDownloadResultRunnable(QSSCDownloadRunnable owner, QSSCDownloadResult downloadResult) {
        this.owner = owner;
        this.downloadResult = downloadResult;
    }

    public void run() {
        trade.getVresult(371, 0, this);
    }
}
