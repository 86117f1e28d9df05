/*
 * Callback for the debug log upload. It stops the upload's worker thread and moves the floating
 * overlay to a new logState with matching title and message texts. It also clears logRequest so
 * that initDebugOverlay can start another upload.
 */
package com.tencent.portfolio;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.TPFileSysUtil;

class QQStockApplication$10 implements TPAsyncRequest.TPAsyncRequestCallback {
    final QQStockApplication this$0;

    QQStockApplication$10(QQStockApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        if (this.this$0.logRequest != null) {
            this.this$0.logRequest.stop_working_thread();
            // The result comes from the log request's response parser. It is empty for a zero code
            // and holds the server message otherwise. It is null when parsing failed, and
            // TextUtils.isEmpty treats null as success too.
            String logErrMsg = (String) request.reqResultObj;
            if (TextUtils.isEmpty(logErrMsg)) {
                this.this$0.setFloatingState(0, "开始抓取", "日志上传成功！");
            } else {
                this.this$0.setFloatingState(0, "重新抓取", "服务器错误:\n" + logErrMsg);
            }
            // Both capture files are deleted only after a server reply. After a communication
            // failure they stay in place, so state 4 can send the same zip again.
            TPFileSysUtil.deleteFile(this.this$0.logZipPath);
            TPFileSysUtil.deleteFile(this.this$0.logFilePath);
            this.this$0.logRequest = null;
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
        if (this.this$0.logRequest != null) {
            this.this$0.logRequest.stop_working_thread();
            this.this$0.setFloatingState(4, "重新上传", "通信错误，日志上传失败！");
            this.this$0.logRequest = null;
        }
    }
}
