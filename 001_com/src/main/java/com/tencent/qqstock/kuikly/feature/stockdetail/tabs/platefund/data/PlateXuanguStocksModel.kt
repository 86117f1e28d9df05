package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * The main-force hot stocks of a plate (the hspublic answer's "zjrb"), written from its callers:
 * PlatePublicModel reads it from "zjrb", the tab page takes its stocks_list and rank, and the hot
 * stock card reads each stock's fields by these names. The keys are the field names.
 */
data class PlateXuanguStocksModel(
    val stocks_list: List<PlateXuanguStockItem> = emptyList(),
    val rank: String = ""
) {
    companion object {
        fun fromJson(json: JSONObject?): PlateXuanguStocksModel? {
            if (json == null) return null
            val arr = json.optJSONArray("stocks_list")
            val stocks = mutableListOf<PlateXuanguStockItem>()
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    PlateXuanguStockItem.fromJson(arr.optJSONObject(i))?.let { stocks.add(it) }
                }
            }
            return PlateXuanguStocksModel(stocks_list = stocks, rank = json.optString("rank", ""))
        }
    }
}

/** One hot stock of the plate, as the hot stock card reads it. */
data class PlateXuanguStockItem(
    val stock_code: String = "",
    val stock_name: String = "",
    val price: String? = null,
    val change_percent: String? = null,
    val main_net_inflow: String? = null,
    val market_cap: String? = null,
    val hot_rank: Int? = null,
    val industry: String? = null,
    val concept: String? = null,
    val jueJinIndex: String? = null,
    val brief: String? = null,
    val tags: List<String>? = null,
    val hot_points: List<String>? = null,
    /** The intraday flow points, each [time, value]. */
    val funds_flow: List<List<String>>? = null
) {
    /** The code the card's clicks open and add, none when the answer has none. */
    fun stockCode(): String? = stock_code.ifEmpty { null }

    companion object {
        private fun optStringOrNull(json: JSONObject, key: String): String? =
            if (json.has(key) && !json.isNull(key)) json.optString(key) else null

        private fun strings(arr: JSONArray?): List<String>? {
            if (arr == null) return null
            return (0 until arr.length()).map { arr.optString(it) }
        }

        fun fromJson(json: JSONObject?): PlateXuanguStockItem? {
            if (json == null) return null
            val flowArr = json.optJSONArray("funds_flow")
            val flow: List<List<String>>? = if (flowArr == null) null else (0 until flowArr.length()).map { i ->
                strings(flowArr.optJSONArray(i)) ?: emptyList()
            }
            return PlateXuanguStockItem(
                stock_code = json.optString("stock_code", ""),
                stock_name = json.optString("stock_name", ""),
                price = optStringOrNull(json, "price"),
                change_percent = optStringOrNull(json, "change_percent"),
                main_net_inflow = optStringOrNull(json, "main_net_inflow"),
                market_cap = optStringOrNull(json, "market_cap"),
                hot_rank = if (json.has("hot_rank") && !json.isNull("hot_rank")) json.optInt("hot_rank") else null,
                industry = optStringOrNull(json, "industry"),
                concept = optStringOrNull(json, "concept"),
                jueJinIndex = optStringOrNull(json, "jueJinIndex"),
                brief = optStringOrNull(json, "brief"),
                tags = strings(json.optJSONArray("tags")),
                hot_points = strings(json.optJSONArray("hot_points")),
                funds_flow = flow
            )
        }
    }
}

/**
 * The hspublic request's parameters for a plate (written from the tab page, which signs them with
 * the cryption module's MD5 and sends toParamMap()): the plate code, and after signParams its
 * sign, the MD5 of the other parameters joined as key=value& in key order.
 */
class PlateXuanguStocksParams(val code: String) {
    private val params = linkedMapOf("code" to code)

    fun signParams(md5: (String) -> String) {
        val joined = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        params["sign"] = md5(joined)
    }

    fun toParamMap(): Map<String, String> = params
}
