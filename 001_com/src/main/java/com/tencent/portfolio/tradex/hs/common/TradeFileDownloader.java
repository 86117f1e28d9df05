/*
 * Holds one downloader per instance and always calls it with the fixed flags true and false, so
 * callers pass only URL, path and delegate.
 */
package com.tencent.portfolio.tradex.hs.common;

import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;

public class TradeFileDownloader {
    private final TPDDXCFileDownloaderEx downloader = new TPDDXCFileDownloaderEx();

    public void downloadFile(String url, String outputPath, TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate) {
        downloader.downloadFile(url, outputPath, true, false, delegate);
    }
}
