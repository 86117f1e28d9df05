/*
 * Receives download events: a start signal, then completion with the target File or failure with
 * an error code and message.
 */
package com.tencent.portfolio.tradex.safecontainer.download;

import java.io.File;

public interface QSSCDownloadListener {
    void onDownloadComplete(String downloadUrl, File saveTo);

    void onDownloadFailed(String downloadUrl, int errCode, String errMsg);

    void onDownloadStart();
}
