/*
 * Groups two shareholder sections, parsing cggd through
 * StockDetailStockHolderModel.parseStockHolderModel and gdfb through
 * StockDetailHolderFenBuModel.fromJson. Either one stays null when its key is absent or not an
 * object, independently of the other.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class StockDetailGDTJModel {
    var cggd: StockDetailStockHolderModel? = null
    var gdfb: StockDetailHolderFenBuModel? = null

    companion object {
        fun fromJson(json: JSONObject): StockDetailGDTJModel {
            return StockDetailGDTJModel().apply {
                json.optJSONObject("cggd")?.let {
                    cggd = StockDetailStockHolderModel.parseStockHolderModel(it)
                }
                json.optJSONObject("gdfb")?.let {
                    gdfb = StockDetailHolderFenBuModel.fromJson(it)
                }
            }
        }
    }
}
