/*
 * One shareholder-type row: fromJson sets name and cgs, which are declared in
 * StockDetailStockHolderBaseItem, plus its own share ratio zb, all read as strings from same-named
 * keys.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 股东类型
 */
class StockDetailHolderFenBuItem: StockDetailStockHolderBaseItem() {

    // 占比
    var zb: String? = null

    companion object {
        fun fromJson(json: JSONObject): StockDetailHolderFenBuItem {
            val item = StockDetailHolderFenBuItem().apply {
                name = json.optString("name")
                cgs = json.optString("cgs")
                zb = json.optString("zb")
            }
            return item
        }
    }
}
