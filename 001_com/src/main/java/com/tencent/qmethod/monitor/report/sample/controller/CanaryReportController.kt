/*
 * Report controller whose decision depends only on ComplianceCanary.needReport(), with the module,
 * API name and rule all ignored.
 */
package com.tencent.qmethod.monitor.report.sample.controller

import com.tencent.qmethod.canary.ComplianceCanary
import com.tencent.qmethod.pandoraex.api.Rule

class CanaryReportController : AbsReportController() {
    override fun isNeedReport(module: String, apiName: String, rule: Rule): Boolean {
        return ComplianceCanary.needReport()
    }

    override fun getName(): String {
        return "CanaryReportController"
    }

    companion object {
        private const val TAG = "CanaryReportController"
    }
}
