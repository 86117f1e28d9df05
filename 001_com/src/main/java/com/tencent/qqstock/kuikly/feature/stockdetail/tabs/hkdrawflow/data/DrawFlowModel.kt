/*
 * Turns a JSON object into three string tables, flow, trend and history, each a list of rows of
 * strings. parseModel requires "flow" and passes each present array to parseNestedList, while an
 * absent trend or history becomes an empty list. isValidTrend and isValidHistory report whether
 * those tables ended up empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 绘图流顶层数据模型。
 *
 * JSON 结构：{"flow":[[...],...], "trend":[[...],...], "history":[[...],...]}
 */
data class DrawFlowModel(
    val flow: List<List<String>>,
    val trend: List<List<String>>,
    val history: List<List<String>>,
) {
    companion object {
        /**
         * 从 JSONObject 解析 DrawFlowModel，缺少 "flow" 时返回 null。
         */
        fun parseModel(json: JSONObject?): DrawFlowModel? {
            if (json == null) return null
            // A missing "flow" key rejects the whole model, but an empty "flow" array still yields
            // a model with empty flow.
            val flowArr = json.optJSONArray("flow") ?: return null
            val flow = parseNestedList(flowArr)
            val trendArr = json.optJSONArray("trend")
            val trend = if (trendArr != null) parseNestedList(trendArr) else emptyList()
            val historyArr = json.optJSONArray("history")
            val history = if (historyArr != null) parseNestedList(historyArr) else emptyList()
            return DrawFlowModel(flow, trend, history)
        }

        private fun parseNestedList(arr: com.tencent.kuikly.core.nvi.serialization.json.JSONArray): List<List<String>> {
            val result = ArrayList<List<String>>()
            for (i in 0 until arr.length()) {
                // Entries that are not arrays are dropped, so {"flow":[["a"],"x",[]]} gives
                // [["a"],[]] and result rows may not line up with JSON indexes.
                val inner = arr.optJSONArray(i) ?: continue
                val row = ArrayList<String>()
                for (j in 0 until inner.length()) {
                    // A null result becomes "", so rows never hold null.
                    row.add(inner.optString(j, "") ?: "")
                }
                result.add(row)
            }
            return result
        }
    }

    fun isValidTrend(): Boolean = trend.isNotEmpty()

    fun isValidHistory(): Boolean = history.isNotEmpty()
}
