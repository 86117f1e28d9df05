/*
 * Checks a JCE request body for sensitive data and decides whether to report it. doRequestAnalyse
 * decodes reqBody as UTF-8 text and passes it to checkRequestBodyJson under the key "reqBody". It
 * keeps the checked result in httpBody. It then logs the request in debug mode, skips issues
 * already seen through filterSameQuestion, or reports sensitive fields through
 * NetworkCaptureReporter. getOriginData reads httpBody, so it returns data only after
 * doRequestAnalyse has run.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.monitor.PMonitor
import com.tencent.qmethod.pandoraex.core.PLog
import org.json.JSONObject

/**
 *
 * JCE请求数据检测任务
 *
 */

internal class NetworkCaptureCheckJCETask(
    override val url: String,
    val reqBody: ByteArray,
    override val requestSource: String,
    override val requestTimeMills: Long = 0L,
    override val isAgreeBefore: Boolean = false,
    override val isBackground: Boolean,
    override val stack: String = ""
) : NetworkCaptureBaseTask(url, requestSource, requestTimeMills, isAgreeBefore, isBackground) {
    /**
     * Stays null until doRequestAnalyse runs, then holds the "reqBody" value from
     * sensitiveDataJson.
     */
    var httpBody: String? = null

    override fun doRequestAnalyse() {
        if (reqBody != null) {
            val sensitiveDataJson = JSONObject()
            val originDataJson = JSONObject()
            originDataJson.put("reqBody", String(reqBody, Charsets.UTF_8))
            // 分析reqBody
            checkRequestBodyJson(originDataJson, sensitiveDataJson)
            // getOriginData returns this value under the key "JCE_Buffer".
            httpBody = sensitiveDataJson.getString("reqBody")
        }

        try {
            if (sensitiveIssues.isNotEmpty()) {
                // Log为Debug模式下提醒
                if (PMonitor.config.debug) {
                    PLog.b("NetworkCapture", "issueNetUrlJce = $url")
                    PLog.b("NetworkCapture", "issueNetTypeJce = ${sensitiveIssues.map { it.sensitiveCategory }.joinToString()}")
                    PLog.b("NetworkCapture", "issueNetDataJce = ${getOriginData()}")
                    PLog.b("NetworkCapture", "issueNetStackJce = ${stack}")
                }
                // An issue that filterSameQuestion marks as already seen is not reported again,
                // and only its uniqueString is logged in debug mode.
                if (filterSameQuestion()) {
                    if (PMonitor.config.debug) {
                        PLog.b("NetworkCapture", "issueNetUrlJce filterSameQuestion = $" + uniqueString)
                    }
                } else {
                    NetworkCaptureReporter.report(
                        this,
                        NetworkCaptureReporter.REPORT_TYPE_SENSITIVE_FIELD
                    )
                }
            } else {
                // 无需上传issue，只需要在debug模式下打印日志
                if (PMonitor.config.debug && !NetworkCapture.onlyPrintIssue) {
                    PLog.b("NetworkCapture", "issueNetUrlJce = $url")
                    PLog.b("NetworkCapture", "issueNetDataJce = ${getOriginData()}")
                    PLog.b("NetworkCapture", "issueNetStackJce = ${stack}")
                }
            }
        } catch (e: Exception) {
            PLog.c("NetworkCapture", "issueNetDataJce decodeFail $url", e)
        }
    }

    override fun getOriginData(): JSONObject {
        val originJson = JSONObject()
        if (reqBody != null) {
            originJson.put("JCE_Buffer", httpBody)
        }
        return originJson
    }

    override fun getFeatureUrl(): String = url

    override fun isShareData(): Boolean = false
}
