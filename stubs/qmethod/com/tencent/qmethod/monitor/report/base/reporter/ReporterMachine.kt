// Stand-in for QMethod's report queue (com.tencent.qmethod.monitor.report.base.reporter.ReporterMachine): reports run on
// the reporter thread; one that asks to be cached goes to the cache set here first, then out through the reporter set
// here (there is no report server); with no reporter it fails.
package com.tencent.qmethod.monitor.report.base.reporter

import android.os.Handler
import com.tencent.qmethod.monitor.base.thread.ThreadManager
import com.tencent.qmethod.monitor.report.base.reporter.data.ReportData

object ReporterMachine {
    private val handler = Handler(ThreadManager.REPORTER_LOOPER)

    @Volatile
    var reporter: IReporter? = null

    @Volatile
    var reportCache: IReportCache? = null

    @JvmStatic
    fun report(reportData: ReportData, callback: IReporter.ReportCallback) {
        handler.post {
            val cache = reportCache
            if (reportData.reportStrategy.needCache && cache != null) {
                cache.cacheReportDataSync(reportData)
                callback.onCached()
            }
            val target = reporter
            if (target == null) {
                callback.onFailure(ERROR_NO_REPORTER, "no reporter", reportData.dbId)
            } else {
                target.reportNow(reportData, callback)
            }
        }
    }

    private const val ERROR_NO_REPORTER = -1
}
