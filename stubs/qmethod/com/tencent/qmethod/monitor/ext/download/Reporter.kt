// Stand-in for QMethod's download-page report (com.tencent.qmethod.monitor.ext.download.Reporter): the result of a
// page's app-facts check (the script's checkResult and resultJson) goes out once per page as a compliance report,
// with the three context values the app's callback gave.
package com.tencent.qmethod.monitor.ext.download

import android.net.Uri
import android.webkit.WebView
import com.tencent.qmethod.monitor.base.util.NetworkUtil
import com.tencent.qmethod.monitor.ext.download.web.WebElementCheckConstants
import com.tencent.qmethod.monitor.report.base.reporter.IReporter
import com.tencent.qmethod.monitor.report.base.reporter.ReporterMachine
import com.tencent.qmethod.monitor.report.base.reporter.builder.ReportDataBuilder
import com.tencent.qmethod.monitor.report.base.reporter.data.ReportData
import com.tencent.qmethod.pandoraex.core.PLog
import org.json.JSONObject
import java.util.Collections

object Reporter : IReporter.ReportCallback {
    private const val TAG = "DownloadReporter"
    private val reportedPages: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** True the first time a page is checked in this process. */
    @JvmStatic
    fun canReport(pageUrl: String, checkUrl: String): Boolean = reportedPages.add(pageUrl)

    @JvmStatic
    fun report(webView: WebView, pageUrl: String, a: String?, checkUrl: String, b: String?, c: String?) {
        val uri = Uri.parse(checkUrl)
        val param = ReportDataBuilder.makeParam("compliance", "download_web_element")
        val body = JSONObject()
        body.put("page_url", pageUrl)
        body.put("page_title", webView.title)
        body.put("check_result", uri.getQueryParameter(WebElementCheckConstants.JS_PARAM_CHECK_RESULT))
        body.put("result_json", uri.getQueryParameter(WebElementCheckConstants.JS_PARAM_RESULT_JSON))
        body.put("ext_a", a)
        body.put("ext_b", b)
        body.put("ext_c", c)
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
