/*
 * Report controller that delegates the decision to SampleHelper.canReport, passing the rule's
 * scene, the module, the API name and the rule's strategy in that order.
 */
package com.tencent.qmethod.monitor.report.sample.controller

import com.tencent.qmethod.monitor.report.SampleHelper
import com.tencent.qmethod.pandoraex.api.Rule

class QuestionReportController : AbsReportController() {
    override fun isNeedReport(module: String, apiName: String, rule: Rule): Boolean {
        return SampleHelper.canReport(rule.scene, module, apiName, rule.strategy)
    }

    override fun getName(): String {
        return "QuestionReportController"
    }

    companion object {
        private const val TAG = "QuestionReportController"
    }
}
