/*
 * Holds one stockholder row made of gdmc, cgs, zb and bd strings, which parseStockholderItem reads
 * from the same-named JSON keys into a new instance. USStockholdersListModel uses it to build both
 * of its holder lists.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class USStockholderItemModel {
    var gdmc: String? = null
    var cgs: String? = null
    var zb: String? = null
    var bd: String? = null

    companion object {
        fun parseStockholderItem(json: JSONObject): USStockholderItemModel {
            val model = USStockholderItemModel()
            model.gdmc = json.optString("gdmc")
            model.cgs = json.optString("cgs")
            model.zb = json.optString("zb")
            model.bd = json.optString("bd")
            return model
        }
    }
}
