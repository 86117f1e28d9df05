/*
 * Pairs the shareholder list and the shareholder distribution, parsed from the cggd and gdfb
 * sub-objects of the statistics response.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * - 股东统计 数据模型
 * API数据源：
 * cggd：(HKBriefStockHolderModel)
 * gdfb：股东分布 (HKBriefHolderFenBuModel)
 */
class HKBriefGDTJModel {
    var cggd: HKBriefStockHolderModel? = null
    /// 股东分布
    var gdfb: HKBriefHolderFenBuModel? = null

    companion object {
        fun fromJson(json: JSONObject): HKBriefGDTJModel {
            val model = HKBriefGDTJModel()
            json.optJSONObject("cggd")?.let {
                // The holder model is built through parseStockHolder, not fromJson, and a missing
                // or non-object key leaves the field null.
                model.cggd = HKBriefStockHolderModel.parseStockHolder(it)
            }
            json.optJSONObject("gdfb")?.let {
                model.gdfb = HKBriefHolderFenBuModel.fromJson(it)
            }
            return model
        }
    }
}
