/*
 * Callbacks reporting whether one log block upload succeeded, with the server code.
 */
package com.tencent.portfolio.settings.report;

/**
 * 分块日志文件单个请求的监听器
 */

interface SingleBlockUploadListener {

    void onSingleBlockUploadSuccess(int code, String msg);

    void onSingleBlockUploadFailed(int code);
}
