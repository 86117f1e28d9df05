/*
 * Adapts the app's TPDDXCFileDownloaderEx to the SdIDownloader interface. download starts a
 * transfer of url into saveDirPath and forwards the downloader's start, completion and failure
 * events to the given callback. Every forward is guarded by a null check on the callback, and
 * progress and report-info events are dropped.
 */
package com.tencent.portfolio.shdynamic.adapter.network;

import android.content.Context;

import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.sd.core.ext.SdIDownloader;
import com.tencent.sd.core.helper.SdLog;

public class SdDownloader implements SdIDownloader {
    /**
     * One downloader is created for each SdDownloader and shared by every download call made on
     * it.
     */
    TPDDXCFileDownloaderEx downloader = new TPDDXCFileDownloaderEx();
    @Override
    public void download(Context context, String url, String saveDirPath, Callback callback) {
        downloader.downloadFile(url, saveDirPath, true, false, new TPDDXCFileDownloaderEx.DDXCDownloaderDelegate() {
            @Override
            public void onDDXCStart(String s) {
                SdLog.debug("SdDownloader","hippy下载数据开始 url: " + s);
                if (null != callback) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onDDXCProgress(int position, int length) {
            }

            @Override
            public void onDDXCCompleted(String url, String filePathName) {
                SdLog.debug("SdDownloader","hippy下载数据完成 url: " + url);
                SdLog.debug("SdDownloader","hippy下载数据完成 filePathName: " + filePathName);
                if (null != callback) {
                    callback.onError(url,1,"success");
                }
            }

            @Override
            public void onDDXCFailed(String url, String filePathName, int responseCode, int errorCode, String errorDesc) {
                SdLog.debug("SdDownloader","hippy下载数据失败 url: " + url);
                SdLog.debug("SdDownloader","hippy下载数据失败 derror: " + errorCode + " cerror: " + responseCode);
                if (null != callback) {
                    // The code passed on is errorCode, the one logged as derror; responseCode (cerror) is only
                    // logged.
                    callback.onError(url,errorCode,errorDesc);
                }
            }

            @Override
            public void onReportInfo(String s) {
            }
        });
    }
}
