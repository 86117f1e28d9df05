/*
 * Shared downloader with a private constructor and a volatile static instance field; get and
 * startDownload are answered through trade. It owns a fixed thread pool and a Handler on the main
 * looper, so work can run off the UI thread and results can be posted back to it.
 */
package com.tencent.portfolio.tradex.safecontainer.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import yaq.trade;

public class QSSCDownloader {
    /**
     * volatile makes a write to this field visible to every thread that reads it.
     */
    private static volatile QSSCDownloader mInstance;
    /**
     * Core and max size are both 10. The pool never grows past ten threads, and without
     * allowCoreThreadTimeOut the 60-second keep-alive retires none of them. The queue holds ten
     * more tasks, after which the default abort policy refuses new ones with
     * RejectedExecutionException.
     */
    private final ExecutorService mDownloadThreadPool = new ThreadPoolExecutor(10, 10, 60, TimeUnit.SECONDS, new ArrayBlockingQueue(10));
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    private QSSCDownloader() {
    }

    public static QSSCDownloader get() {
        return (QSSCDownloader) trade.getobjresult(367, 1);
    }

    public void startDownload(String downloadUrl, File saveTo, QSSCDownloadListener callback) {
        trade.getVresult(368, 0, this, downloadUrl, saveTo, callback);
    }
}
