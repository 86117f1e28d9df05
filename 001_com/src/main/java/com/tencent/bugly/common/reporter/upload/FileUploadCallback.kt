/*
 * Wraps an optional report callback: each upload result is forwarded to it, then
 * reportData.checkAndDelFiles receives the success flag.
 */
package com.tencent.bugly.common.reporter.upload

import com.tencent.bugly.common.reporter.IReporter
import com.tencent.bugly.common.reporter.data.ReportData

class FileUploadCallback(val reportData: ReportData,
                         val callback: IReporter.ReportCallback?) : IReporter.ReportCallback {
    override fun onSuccess(dbId: Int, contentLength: Int) {
        callback?.onSuccess(dbId, contentLength)
        // Runs after the wrapped callback, and still runs when that callback is null.
        reportData.checkAndDelFiles(true)
    }

    override fun onFailure(errorCode: Int, errorMsg: String, dbId: Int, contentLength: Int) {
        callback?.onFailure(errorCode, errorMsg, dbId, contentLength)
        reportData.checkAndDelFiles(false)
    }

}
