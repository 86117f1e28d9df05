/*
 * Report controller that refuses every report: isNeedReport always returns false, whatever the
 * module, API or rule.
 */
package com.tencent.qmethod.monitor.report.sample.controller

import com.tencent.qmethod.pandoraex.api.Rule

class OverCallReportController : AbsReportController() {
    override fun getName(): String {
        return "OverCallReportController"
    }

    override fun isNeedReport(module: String, apiName: String, rule: Rule): Boolean {
        return false
    }

    companion object {
        private const val TAG = "OverCallReportController"
    }
}
