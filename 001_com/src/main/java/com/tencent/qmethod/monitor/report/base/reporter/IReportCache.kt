/*
 * Contract for storing ReportData in a database, changing a stored row's status by its dbId, and
 * sending cached rows through an IReporter.
 */
package com.tencent.qmethod.monitor.report.base.reporter

import com.tencent.qmethod.monitor.report.base.db.DBDataStatus
import com.tencent.qmethod.monitor.report.base.reporter.data.ReportData

/**
 * 将上报数据缓存至数据库
 */
interface IReportCache {

    fun cacheReportData(reportData: ReportData)

    fun cacheReportDataSync(reportData: ReportData)

    fun updateCacheDataStatus(dbId: Int, dataStatus: DBDataStatus)

    fun reportCacheData(reporter: IReporter)

}
