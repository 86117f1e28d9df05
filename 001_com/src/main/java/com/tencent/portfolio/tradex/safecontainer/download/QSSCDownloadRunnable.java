/*
 * Runnable that holds one download's downloader, listener, URL and target File in final fields, so
 * they cannot change for the task's lifetime. run passes this to trade.
 */
package com.tencent.portfolio.tradex.safecontainer.download;

import java.io.File;

import yaq.trade;

class QSSCDownloadRunnable implements Runnable {
    final QSSCDownloadListener callback;
    final String downloadUrl;
    final QSSCDownloader downloader;
    final File saveTo;

    QSSCDownloadRunnable(QSSCDownloader downloader, QSSCDownloadListener callback, String downloadUrl, File saveTo) {
        this.downloader = downloader;
        this.callback = callback;
        this.downloadUrl = downloadUrl;
        this.saveTo = saveTo;
    }

    public void run() {
        trade.getVresult(372, 0, this);
    }
}
