package com.tencent.qqstock.kuikly.pages.mocktrade.platform

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * 埋点上报适配器
 *
 * - report(eventName, params) → 上报自定义事件
 * - reportSpeed(measurePoint, time, measureKey) → 以 SDSpeedReport 事件上报耗时
 */
object ReportAdapter {

    /**
     * 上报自定义事件
     * @param eventName 事件名称
     * @param params 事件参数（可选）
     */
    fun report(pager: BasePager, eventName: String, params: JSONObject = JSONObject()) {
        val reportModule = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        // An empty params object uses the single-argument call, so no empty parameter map is sent.
        if (params.length() > 0) {
            reportModule.trackCustomEvent(eventName, params)
        } else {
            reportModule.trackCustomEvent(eventName)
        }
    }

    /**
     * 上报性能耗时
     * @param measurePoint 测量点名称
     * @param time 耗时
     * @param measureKey 测量标识（可选）
     */
    fun reportSpeed(pager: BasePager, measurePoint: String, time: Long, measureKey: String? = null) {
        val reportModule = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        // Values are sent as strings; time is converted with toString, e.g. 1200L becomes "1200".
        val params = HashMap<String, String>()
        params["measurePoint"] = measurePoint
        params["time"] = time.toString()
        // measureKey is left out entirely when null rather than sent as an empty value.
        if (measureKey != null) {
            params["measureKey"] = measureKey
        }
        // All timings share the one event name; measurePoint tells them apart.
        reportModule.trackCustomEvent("SDSpeedReport", params)
    }
}
