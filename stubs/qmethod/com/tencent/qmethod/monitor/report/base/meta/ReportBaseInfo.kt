// Stand-in for QMethod's report head (com.tencent.qmethod.monitor.report.base.meta.ReportBaseInfo): the app and user
// every report is sent for; PMonitor fills it from its start-up parameters and the app properties.
package com.tencent.qmethod.monitor.report.base.meta

object ReportBaseInfo {
    @JvmField
    val userMeta = UserMeta()
}
