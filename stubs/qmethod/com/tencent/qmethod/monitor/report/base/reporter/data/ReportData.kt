// Stand-in for QMethod's report (com.tencent.qmethod.monitor.report.base.reporter.data.ReportData): its JSON
// parameters, how it is to be sent, and its row in the report cache (0: not cached).
package com.tencent.qmethod.monitor.report.base.reporter.data

import org.json.JSONObject

class ReportData(val params: JSONObject) {
    val reportStrategy = ReportStrategy()
    var dbId = 0
}

class ReportStrategy {
    /** Keep the report in the cache until it went out. */
    var needCache = false
}
