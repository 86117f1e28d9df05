/*
 * Holds the batching settings: batch size, delay between reports in milliseconds and a per-event
 * sampling map, with defaults of 10 and 5000. It round-trips through a JSON string with the same
 * field names. update merges server values and keeps the current ones for null or non-positive
 * input.
 */
package com.tencent.rdelivery.businessreport

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

class ReportConfig {
    var maxBatchSize = 10
    var reportDelay: Long = 5 * 1000
    /**
     * A concurrent map, so addReportEvent can read it while update clears and refills it.
     */
    var samplingMap = ConcurrentHashMap<String, String>()

    constructor(configStr: String) {
        // Any parse error ends this block quietly: fields read before the error keep their parsed
        // values and the rest keep their defaults.
        runCatching {
            val configJson = JSONObject(configStr)
            maxBatchSize = configJson.optInt("maxBatchSize", 10)
            reportDelay = configJson.optLong("reportDelay", 5 * 1000)
            val samplingMapStr = configJson.optJSONObject("samplingMap")
            if (samplingMapStr != null) {
                val keys = samplingMapStr.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    samplingMap[key] = samplingMapStr.getString(key)
                }
            }
        }
    }

    constructor()

    fun toJsonString(): String {
        val jsonObject = JSONObject()
        jsonObject.put("maxBatchSize", maxBatchSize)
        jsonObject.put("reportDelay", reportDelay)
        jsonObject.put("samplingMap", JSONObject(samplingMap.toMap()))
        return jsonObject.toString()
    }

    /**
     * 更新上报配置信息
     */
    fun update(
        maxBatchSize: Int?,
        reportDelay: Int?,
        samplingList: Map<String, String>?
    ) {
        this.maxBatchSize = if (maxBatchSize != null && maxBatchSize > 0) maxBatchSize else this.maxBatchSize
        this.reportDelay = if (reportDelay != null && reportDelay > 0) reportDelay * 1L else this.reportDelay
        // A null or empty list leaves the old map; a non-empty one replaces it entirely, so events
        // missing from it fall back to a rate of 1.
        if (samplingList?.isNotEmpty() == true) {
            samplingMap.clear()
            samplingMap.putAll(samplingList)
        }
    }
}
