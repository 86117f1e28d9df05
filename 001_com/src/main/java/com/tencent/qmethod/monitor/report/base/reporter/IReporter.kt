/*
 * Contract for sending one ReportData immediately, with the outcome delivered to a ReportCallback.
 */
package com.tencent.qmethod.monitor.report.base.reporter

import com.tencent.qmethod.monitor.report.base.reporter.data.ReportData

interface IReporter {

    fun reportNow(reportData: ReportData, callback: ReportCallback): Boolean

    interface ReportCallback {
        fun onSuccess(dbId: Int)

        fun onFailure(errorCode: Int, errorMsg: String, dbId: Int)

        /**
         * Empty default, so a callback need not override it.
         */
        fun onCached() {}
    }
}
