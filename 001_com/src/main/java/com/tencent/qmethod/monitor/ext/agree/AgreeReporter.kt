/*
 * Builds report payloads for agreement records and account events and sends them through
 * ReporterMachine.report, with this object as the callback. Each payload is the param from
 * ReportDataBuilder.makeParam plus "Body" and "Attributes" JSON strings passed through
 * NetworkUtil.a2b. Records go under "agreement" and events under "agreement_event". The success
 * and failure callbacks only log the dbId.
 */
package com.tencent.qmethod.monitor.ext.agree

import android.os.Handler
import com.tencent.qmethod.monitor.PMonitor
import com.tencent.qmethod.monitor.base.thread.ThreadManager
import com.tencent.qmethod.monitor.base.util.NetworkUtil
import com.tencent.qmethod.monitor.report.base.meta.ReportBaseInfo
import com.tencent.qmethod.monitor.report.base.reporter.IReporter
import com.tencent.qmethod.monitor.report.base.reporter.ReporterMachine
import com.tencent.qmethod.monitor.report.base.reporter.builder.ReportDataBuilder
import com.tencent.qmethod.monitor.report.base.reporter.data.ReportData
import com.tencent.qmethod.pandoraex.core.PLog
import org.json.JSONObject

internal object AgreeReporter : IReporter.ReportCallback {

    val handler = Handler(ThreadManager.REPORTER_LOOPER)

    override fun onCached() {
        super.onCached()
    }

    fun reportAgreeRecord(data: AgreeRecord) {
        if (PMonitor.config.debug) {
            PLog.a(
                "AgreeManager", "reportAgreeRecord data=$data"
            )
        }
        val reportData = generateRecordReportData(data)
        // needCache is set for records only; events keep the strategy that ReportData starts with.
        reportData.reportStrategy.needCache = true
        ReporterMachine.report(reportData, this)
    }

    fun reportAgreeEvent(accountId: String, accountEvent: Int) {
        if (PMonitor.config.debug) {
            PLog.a(
                "AgreeManager", "reportAccountUsingAppVersions " +
                    "$accountId $accountEvent ${ReportBaseInfo.userMeta.appVersion}"
            )
        }
        val reportData = generateAgreeEventData(accountId, accountEvent)
        ReporterMachine.report(reportData, this)
    }

    override fun onSuccess(dbId: Int) {
        PLog.b(AgreeManager.TAG, "onSuccess dbId $dbId")
    }

    override fun onFailure(errorCode: Int, errorMsg: String, dbId: Int) {
        PLog.b(AgreeManager.TAG, "onFailure dbId $dbId" + "errorMsg " + errorMsg)
    }

    /**
     * Example: account u1 with event 2 gives the body {"user_id":"u1","event_time":<now in
     * ms>,"event_type":2}.
     */
    private fun generateAgreeEventData(accountId: String, accountEvent: Int): ReportData {
        val param = ReportDataBuilder.makeParam(
            "compliance", "agreement_event"
        )
        val body = JSONObject()
        body.put("user_id", accountId)
        // Time is taken when the payload is built, unlike records, which use eventTime.
        body.put("event_time", System.currentTimeMillis())
        body.put("event_type", accountEvent)
        param.put("Body", NetworkUtil.a2b(body.toString()))
        param.put("Attributes", NetworkUtil.a2b(JSONObject().toString()))
        return ReportData(param)
    }

    private fun generateRecordReportData(data: AgreeRecord): ReportData {
        val param = ReportDataBuilder.makeParam(
            "compliance", "agreement"
        )
        val attr = JSONObject()
        putAttributesReportParams(attr, data)
        param.put("Attributes", NetworkUtil.a2b(attr.toString()))
        val body = JSONObject()
        putBodyReportParams(body, data)
        param.put("Body", NetworkUtil.a2b(body.toString()))
        return ReportData(param)
    }

    /**
     * Returns params untouched, so record Attributes is always an empty object.
     */
    private fun putAttributesReportParams(params: JSONObject, data: AgreeRecord): JSONObject {
        return params
    }

    private fun putBodyReportParams(params: JSONObject, data: AgreeRecord): JSONObject {
        // org.json removes a key put with a null value, so a null organizationId or userId leaves
        // that field out.
        params.put("org_id", data.organizationId)
        params.put("user_id", data.userId)
        params.put("user_type", data.userType)
        params.put("policy_type", data.policyType)
        params.put("info", data.info)
        params.put("version", data.version)
        params.put("action", data.action)
        // eventTime is set when the AgreeRecord is created, so a record replayed after login keeps
        // its original time.
        params.put("time", data.eventTime)
        params.put("page", data.curPage)
        if (data.extInfo.isNotEmpty()) {
            // Extra info is nested as a JSON string, not an object.
            params.put("exinfo", JSONObject(data.extInfo as Map<*, *>).toString())
        }
        return params
    }
}
