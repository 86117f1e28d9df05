package com.tencent.qqstock.kuikly.base

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager

/**
 * IPager 数据上报扩展工具
 *
 * 通过 [getReportModule] 提供埋点上报的便捷方法
 */

// MARK: - 自定义事件上报

/**
 * 上报自定义事件（无参数）
 * @param event 事件名称
 */
fun IPager.trackEvent(event: String) {
    getReportModule().trackCustomEvent(event)
}

/**
 * 上报自定义事件（带参数）
 * @param event 事件名称
 * @param props 事件属性（JSONObject 格式）
 * @param isRealtime 是否实时上报
 */
fun IPager.trackEventWithProps(
    event: String,
    props: JSONObject,
    isRealtime: Boolean = false
) {
    getReportModule().trackCustomEvent(event, props, isRealtime)
}

/**
 * 上报自定义事件（键值对参数，自动转换）
 * @param event 事件名称
 * @param params 键值对参数（key -> value）
 */
fun IPager.trackEventWithParams(
    event: String,
    vararg params: Pair<String, Any>
) {
    // With no pairs, the event is sent without any props object rather than with an empty one.
    if (params.isEmpty()) {
        getReportModule().trackCustomEvent(event)
        return
    }
    val jsonObj = JSONObject()
    // A repeated key keeps only its last value.
    params.forEach { (key, value) ->
        jsonObj.put(key, value)
    }
    // No realtime flag is passed here, unlike trackEventWithProps.
    getReportModule().trackCustomEvent(event, jsonObj)
}
