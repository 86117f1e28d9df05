// Stand-in for QMethod's network-capture report (com.tencent.qmethod.monitor.ext.traffic.NetworkCaptureReporter): a
// request found to carry privacy values goes out as a compliance report through ReporterMachine.
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.monitor.base.util.NetworkUtil
import com.tencent.qmethod.monitor.report.base.reporter.IReporter
import com.tencent.qmethod.monitor.report.base.reporter.ReporterMachine
import com.tencent.qmethod.monitor.report.base.reporter.builder.ReportDataBuilder
import com.tencent.qmethod.monitor.report.base.reporter.data.ReportData
import com.tencent.qmethod.pandoraex.core.PLog
import org.json.JSONArray
import org.json.JSONObject

object NetworkCaptureReporter : IReporter.ReportCallback {
    private const val TAG = "NetworkCapture"

    /** A request carried privacy values. */
    const val REPORT_TYPE_SENSITIVE_FIELD = 1

    /** One host was sent privacy values too often. */
    const val REPORT_TYPE_HOST_OVER_CALL = 2

    fun report(task: NetworkCaptureBaseTask, reportType: Int) {
        val param = ReportDataBuilder.makeParam("compliance", "network_capture")
        val body = JSONObject()
        body.put("report_type", reportType)
        body.put("url", task.getFeatureUrl())
        body.put("issues", JSONArray(task.sensitiveIssues.map { it.sensitiveCategory }.distinct()))
        body.put("data", task.getOriginData().toString())
        body.put("source", task.requestSource)
        body.put("time", task.requestTimeMills)
        body.put("agree_before", task.isAgreeBefore)
        body.put("background", task.isBackground)
        body.put("share_data", task.isShareData())
        body.put("stack", task.stack)
        param.put("Attributes", NetworkUtil.a2b(JSONObject().toString()))
        param.put("Body", NetworkUtil.a2b(body.toString()))
        ReporterMachine.report(ReportData(param), this)
    }

    override fun onSuccess(dbId: Int) {
        PLog.b(TAG, "report onSuccess dbId $dbId")
    }

    override fun onFailure(errorCode: Int, errorMsg: String, dbId: Int) {
        PLog.b(TAG, "report onFailure $errorCode $errorMsg")
    }
}
