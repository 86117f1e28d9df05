/*
 * Callback for the error-report upload that the periodic reporter task starts. Whether the request
 * succeeds or fails, it stops the request's worker thread and clears the task's request field, so
 * the task's next run can send again.
 */
package com.tencent.portfolio;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;

class QQStockApplication$1$1 implements TPAsyncRequest.TPAsyncRequestCallback {
    final QQStockApplication$1 this$1;

    QQStockApplication$1$1(QQStockApplication$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        // The null check turns a second callback for the same request into a no-op. Clearing the
        // field is what lets the task's run() start another upload.
        if (this.this$1.mReportErrorReq != null) {
            this.this$1.mReportErrorReq.stop_working_thread();
            this.this$1.mReportErrorReq = null;
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
        if (this.this$1.mReportErrorReq != null) {
            this.this$1.mReportErrorReq.stop_working_thread();
            this.this$1.mReportErrorReq = null;
        }
    }
}
