/*
 * Bundles one download's inputs (downloader, listener, source URL and target file) in final fields
 * set once by the constructor, and runs only by passing itself to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.download;

import java.io.File;

import yaq.trade;

// 下载线程，负责最后资源回收
class DownloadRunnable implements Runnable {
    final String downloadUrl;
    final File saveTo;
    final QSSCDownloader downloader;
    final QSSCDownloadListener callback;

    DownloadRunnable(QSSCDownloader downloader, QSSCDownloadListener callback, String downloadUrl, File saveTo) {
        this.downloader = downloader;
        this.callback = callback;
        this.downloadUrl = downloadUrl;
        this.saveTo = saveTo;
    }

    @Override
    public void run() {
        trade.getVresult(676, 0, this);
    }
}
