/*
 * Builds an analysis model from a response object: two flags plus the parsed items, with computed
 * checks for whether any item carries holding or short data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 港股分析数据模型 (hkAnalysis/get 接口返回)
 */
data class HKAnalysisModel(
    val isShort: Boolean,
    val isShszStock: Boolean,
    val dataList: List<HKAnalysisItemModel>
) {
    val isValidHolding: Boolean
        get() = dataList.any { it.holding != null }

    /**
     * Needs both the isShort flag and at least one item with short data, so a flag with no short
     * items still reads as invalid.
     */
    val isValidShort: Boolean
        get() = isShort && dataList.any { it.shortData != null }

    companion object {
        fun fromJson(json: JSONObject?): HKAnalysisModel? {
            if (json == null) return null
            val isShort = json.optBoolean("isShort", false)
            val isShszStock = json.optBoolean("isShszStock", false)
            // A missing data array gives null, but an empty array gives a model with no items.
            val dataArray = json.optJSONArray("data") ?: return null
            val items = mutableListOf<HKAnalysisItemModel>()
            for (i in 0 until dataArray.length()) {
                // Non-object entries and items that parseItem rejects are dropped silently.
                val item = dataArray.optJSONObject(i)
                if (item != null) {
                    HKAnalysisItemModel.parseItem(item)?.let { items.add(it) }
                }
            }
            return HKAnalysisModel(isShort, isShszStock, items)
        }
    }
}
