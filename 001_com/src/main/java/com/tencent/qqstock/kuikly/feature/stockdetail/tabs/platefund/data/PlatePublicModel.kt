/*
 * Parses a response whose payload sits under "data", passing zjrb and nbzj to their own parsers
 * and taking nbzjDesc from data.desc.nbzj.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

data class PlatePublicModel(
    val zjrb: PlateXuanguStocksModel = PlateXuanguStocksModel(),
    val nbzj: PlateNBZJModel = PlateNBZJModel(),
    val nbzjDesc: String = ""
) {
    companion object {
        fun fromJson(json: JSONObject?): PlatePublicModel? {
            if (json == null) {
                return null
            }

            // A null input or a missing "data" object gives null. Every missing part below falls
            // back to a default instead.
            val dataObj = json.optJSONObject("data") ?: return null
            val descObj = dataObj.optJSONObject("desc")

            return PlatePublicModel(
                zjrb = PlateXuanguStocksModel.fromJson(dataObj.optJSONObject("zjrb")) ?: PlateXuanguStocksModel(),
                nbzj = PlateNBZJModel.fromJson(dataObj.optJSONObject("nbzj")) ?: PlateNBZJModel(),
                nbzjDesc = descObj?.optString("nbzj", "") ?: ""
            )
        }
    }
}
