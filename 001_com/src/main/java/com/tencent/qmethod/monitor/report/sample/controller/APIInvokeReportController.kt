/*
 * Report controller that allows a report only when ApiInvokeSample.enableApiSample approves the
 * API name, ignoring the module and the rule.
 */
package com.tencent.qmethod.monitor.report.sample.controller

import com.tencent.qmethod.monitor.report.api.ApiInvokeSample
import com.tencent.qmethod.pandoraex.api.Rule

class APIInvokeReportController : AbsReportController() {
    override fun isNeedReport(module: String, apiName: String, rule: Rule): Boolean {
        return ApiInvokeSample.enableApiSample(apiName)
    }

    override fun getName(): String {
        return "APIInvokeReportController"
    }

    companion object {
        private const val TAG = "APIInvokeReportController"
    }
}
