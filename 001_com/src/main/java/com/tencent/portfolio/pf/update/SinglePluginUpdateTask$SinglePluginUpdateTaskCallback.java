/*
 * Callback through which the update task and its download manager report preparation, metadata
 * failures, download progress and the final outcome.
 */
package com.tencent.portfolio.pf.update;

/**
 * 回调接口定义
 * 
 */
public abstract interface SinglePluginUpdateTask$SinglePluginUpdateTaskCallback
{
    // 准备环境成功
    public abstract void onPrepareFinish();

    // 准备环境出错
    public abstract void onError(int err);

    public abstract void onFailed(int reqErr, int connErr);

    public abstract void onComplete(String localFilePath);

    /**
     * Receives the downloader's error id and HTTP status code.
     */
    public abstract void onDownloadFailed(String localFilePath, int errorId, int httpStatusCode);

    public abstract void onProgress(int sofar, int total);
}
