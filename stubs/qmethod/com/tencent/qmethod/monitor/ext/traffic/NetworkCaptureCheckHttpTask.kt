// Stand-in for QMethod's HTTP request check (com.tencent.qmethod.monitor.ext.traffic.NetworkCaptureCheckHttpTask): the
// URL, headers and text body of one captured request are searched for privacy values; a request carrying some is
// reported (once per URL and kinds) and counted for its host.
package com.tencent.qmethod.monitor.ext.traffic

import org.json.JSONObject

class NetworkCaptureCheckHttpTask(
    override val url: String,
    val headers: Map<String?, List<String>>?,
    val reqBody: ByteArray?,
    override val requestSource: String,
    override val requestTimeMills: Long,
    override val isAgreeBefore: Boolean,
    override val isBackground: Boolean
) : NetworkCaptureBaseTask(url, requestSource, requestTimeMills, isAgreeBefore, isBackground) {
    private val sensitiveData = JSONObject()

    override fun doRequestAnalyse() {
        val originData = JSONObject()
        originData.put("url", url)
        headers?.let { map ->
            originData.put("header", map.entries.joinToString("\n") { "${it.key}: ${it.value.joinToString(",")}" })
        }
        reqBody?.let { originData.put("reqBody", String(it, Charsets.UTF_8)) }
        checkRequestBodyJson(originData, sensitiveData)
        if (sensitiveIssues.isEmpty()) {
            return
        }
        if (!filterSameQuestion()) {
            NetworkCaptureReporter.report(this, NetworkCaptureReporter.REPORT_TYPE_SENSITIVE_FIELD)
        }
        NetworkCaptureHttpHostCounter.overCallCheck(this)
    }

    override fun getOriginData(): JSONObject = sensitiveData

    override fun getFeatureUrl(): String = url.substringBefore('?')

    /** No list of partner hosts is kept here, so a request is not told apart as shared. */
    override fun isShareData(): Boolean = false
}
