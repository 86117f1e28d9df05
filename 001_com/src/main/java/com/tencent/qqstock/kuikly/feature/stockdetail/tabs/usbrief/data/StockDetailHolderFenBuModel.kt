/*
 * Holds a dated shareholder distribution: fromJson copies date and builds list from the list array
 * by passing each object entry to StockDetailHolderFenBuItem.fromJson.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class StockDetailHolderFenBuModel {
    // date
    var date: String? = null

    // 分布
    var list: List<StockDetailHolderFenBuItem>? = null

    companion object {
        fun fromJson(json: JSONObject): StockDetailHolderFenBuModel {
            val model = StockDetailHolderFenBuModel().apply {
                date = json.optString("date")
                // Without a list array the field stays null. Entries that are not objects are
                // skipped, and the rest keep their order.
                json.optJSONArray("list")?.let {
                    val tmpList = mutableListOf<StockDetailHolderFenBuItem>()
                    for (i in 0 until it.length()) {
                        it.optJSONObject(i)?.let { itemJson ->
                            tmpList.add(StockDetailHolderFenBuItem.fromJson(itemJson))
                        }
                    }
                    list = tmpList
                }
            }

            return model
        }
    }
}
