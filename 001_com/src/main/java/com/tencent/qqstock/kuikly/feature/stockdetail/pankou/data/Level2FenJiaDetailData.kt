/*
 * Holds one response of per-price trade details: an optional quote snapshot, an optional summary
 * block and a list of per-price rows, plus sort and order settings. The companion fromJson builds
 * the whole tree from a JSONObject in one pass. It reads the "qt", "index" and "list" sections
 * independently, so a missing section only leaves its own part empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Level2分价成交明细数据模型.
 */
data class Level2FenJiaDetailData(
    var qt: FenJiaDetailQt? = null,
    var index: FenJiaDetailIndex? = null,
    var list: ArrayList<Level2FenJiaDetailItemData> = ArrayList(),
    var mSortBy: Int = 1,
    var mOrderBy: Int = 1
) {

    /**
     * 快照行情
     */
    data class FenJiaDetailQt(
        var price: String = "",    // 最新价
        var zdf: String = "",      // 涨跌幅
        var zde: String = ""       // 涨跌额
    )

    /**
     * 汇总数据
     */
    data class FenJiaDetailIndex(
        var code: String = "",
        var stockName: String = "",
        var totalVolume: Double = 0.0,     // 总成交量
        var totalAmount: Double = 0.0,     // 总成交额
        var avgPrice: String = "",         // 均价
        var tradeCount: Double = 0.0,      // 成交笔数
        var buyVolume: Double = 0.0,       // 总买入量
        var sellVolume: Double = 0.0,      // 总卖出量
        var midVolume: Double = 0.0        // 总中性量
    )

    /**
     * 分价成交单项数据
     */
    data class Level2FenJiaDetailItemData(
        var bargainPrice: String = "",     // 成交价
        var volume: Double = 0.0,          // 成交量
        var bidRate: Double = 0.0,         // 买入比
        var proportion: Double = 0.0,      // 成交量占比
        var buyVolume: Double = 0.0,       // 买入量
        var sellVolume: Double = 0.0,      // 卖出量
        var midVolume: Double = 0.0        // 中性量
    )

    companion object {
        /**
         * 从JSON解析数据
         */
        fun fromJson(json: JSONObject?): Level2FenJiaDetailData? {
            // A null input yields null rather than an empty object, so callers can tell no data
            // apart from data with empty sections.
            if (json == null) return null

            // Each section is optional: an absent "qt" or "index" leaves that field null, and an
            // absent "list" gives an empty list.
            val qtJson = json.optJSONObject("qt")
            val indexJson = json.optJSONObject("index")
            val listJson = json.optJSONArray("list")

            var qt: FenJiaDetailQt? = null
            if (qtJson != null) {
                qt = FenJiaDetailQt(
                    price = qtJson.optString("price", ""),
                    zdf = qtJson.optString("zdf", ""),
                    zde = qtJson.optString("zde", "")
                )
            }

            var index: FenJiaDetailIndex? = null
            if (indexJson != null) {
                // Summary keys are snake_case except code and stockName; a missing numeric key
                // becomes 0.0 and a missing text key becomes an empty string.
                index = FenJiaDetailIndex(
                    code = indexJson.optString("code", ""),
                    stockName = indexJson.optString("stockName", ""),
                    totalVolume = indexJson.optDouble("total_volume", 0.0),
                    totalAmount = indexJson.optDouble("total_amount", 0.0),
                    avgPrice = indexJson.optString("avg_price", ""),
                    tradeCount = indexJson.optDouble("trade_count", 0.0),
                    buyVolume = indexJson.optDouble("buy_volume", 0.0),
                    sellVolume = indexJson.optDouble("sell_volume", 0.0),
                    midVolume = indexJson.optDouble("mid_volume", 0.0)
                )
            }

            // The list is created even when "list" is absent, so the result's list is never null.
            val list = ArrayList<Level2FenJiaDetailItemData>()
            if (listJson != null) {
                for (i in 0 until listJson.length()) {
                    // Entries that are not JSON objects are skipped, so the result can be shorter
                    // than the array; for example, a three-entry array with one null entry gives
                    // two rows.
                    val itemJson = listJson.optJSONObject(i)
                    if (itemJson != null) {
                        // Row keys differ from the property names: "price" fills bargainPrice,
                        // "total_volume" fills volume, "buy_rate" fills bidRate and "volume_rate"
                        // fills proportion.
                        list.add(
                            Level2FenJiaDetailItemData(
                                bargainPrice = itemJson.optString("price", ""),
                                volume = itemJson.optDouble("total_volume", 0.0),
                                bidRate = itemJson.optDouble("buy_rate", 0.0),
                                proportion = itemJson.optDouble("volume_rate", 0.0),
                                buyVolume = itemJson.optDouble("buy_volume", 0.0),
                                sellVolume = itemJson.optDouble("sell_volume", 0.0),
                                midVolume = itemJson.optDouble("mid_volume", 0.0)
                            )
                        )
                    }
                }
            }

            // mSortBy and mOrderBy are not read from the JSON, so the parsed object always carries
            // their default of 1 until a caller changes them.
            return Level2FenJiaDetailData(qt = qt, index = index, list = list)
        }
    }
}
