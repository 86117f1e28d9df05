/*
 * Turns JSON arrays and objects from the hot-stock response into model objects: each list parser
 * walks an array, passes every element to a private item parser, and keeps only the items that
 * come back. Every method maps a null input to a null result, so callers can pass optJSONArray or
 * optJSONObject results straight in. Missing string keys become empty strings through optString,
 * missing integer keys become 0 through optInt, and numeric strings go through
 * TNumber.stringToNumber. No state is kept between calls.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotstock

import com.tencent.portfolio.common.data.TNumber
import org.json.JSONArray
import org.json.JSONObject

object HsPlateHotStockDataParser {

    @JvmStatic
    fun parseTopStocks(topStocksArrObj: JSONArray?): ArrayList<HsPlateHotStockItem>? {
        topStocksArrObj?.let { topStocksArr ->
            if (topStocksArr.length() > 0) {
                val topStocks = ArrayList<HsPlateHotStockItem>()
                val topStocksSize = topStocksArr.length()
                for (i in 0 until topStocksSize) {
                    // A non-object element gives null here, parseTopStockItem returns null for it,
                    // and it is dropped; e.g. [obj, "x", obj] yields two items, and an array with
                    // no objects yields an empty list, not null.
                    val topStockItemObj = topStocksArr.optJSONObject(i)
                    val topStockItem = parseTopStockItem(topStockItemObj)
                    topStockItem?.let {
                        topStocks.add(it)
                    }
                }
                return topStocks
            }
        }
        return null
    }

    @JvmStatic
    fun parseTopFunds(topFundsArrObj: JSONArray?): ArrayList<HsPlateHotFundItem>? {
        topFundsArrObj?.let { topFundsArr ->
            if (topFundsArr.length() > 0) {
                val topFunds = ArrayList<HsPlateHotFundItem>()
                val topFundsSize = topFundsArr.length()
                for (i in 0 until topFundsSize) {
                    val topFundItemObj = topFundsArr.optJSONObject(i)
                    val topFundItem = parseTopFundItem(topFundItemObj)
                    topFundItem?.let {
                        topFunds.add(it)
                    }
                }
                return topFunds
            }
        }
        return null
    }

    @JvmStatic
    fun parseMarketTemperature(marketTemp: JSONObject?): HsPlateMarketTemperature? {
        marketTemp?.let {
            val marketTemperature = HsPlateMarketTemperature()
            marketTemperature.changeDesc1 = it.optString("change_desc1")
            marketTemperature.changeDesc2 = it.optString("change_desc2")
            marketTemperature.changeDesc3 = it.optString("change_desc3")
            marketTemperature.changeDesc4 = it.optString("change_desc4")
            marketTemperature.trend = it.optString("trend")
            // optString stringifies a numeric JSON value, so temperatures sent as numbers or as
            // strings both reach stringToNumber.
            marketTemperature.totalTemp = TNumber.stringToNumber(it.optString("total_temp"))
            marketTemperature.tradeTemp = TNumber.stringToNumber(it.optString("trade_temp"))
            marketTemperature.valuationTemp = TNumber.stringToNumber(it.optString("valuation_temp"))
            marketTemperature.updateDate = it.optString("update_date")
            return marketTemperature
        }
        return null
    }

    private fun parseTopStockItem(topStockItemObj: JSONObject?): HsPlateHotStockItem? {
        topStockItemObj?.let {
            val topStockItem = HsPlateHotStockItem()
            topStockItem.code = it.optString("stock_code")
            topStockItem.name = it.optString("stock_name")
            topStockItem.zdf = TNumber.stringToNumber(it.optString("stock_zdf"))
            topStockItem.price = TNumber.stringToNumber(it.optString("price"))
            topStockItem.marketValue = it.optString("market_value")
            // optInt gives 0 for a missing or non-numeric key, so marketRank is never left null by
            // this parser.
            topStockItem.marketRank = it.optInt("market_rank")
            topStockItem.remark = it.optString("remark")
            topStockItem.limitUp = it.optInt("limit_up")
            topStockItem.lianbanDays = it.optInt("liban_days")
            // Tags are appended in array order; a missing or empty array leaves the list empty.
            val tagsArr = it.optJSONArray("tags")
            if (tagsArr != null && tagsArr.length() > 0) {
                val tagsSize = tagsArr.length()
                for (i in 0 until tagsSize) {
                    topStockItem.tagList.add(tagsArr.optString(i))
                }
            }
            return topStockItem
        }
        return null
    }

    private fun parseTopFundItem(topFundItemObj: JSONObject?): HsPlateHotFundItem? {
        topFundItemObj?.let {
            val topFundItem = HsPlateHotFundItem()
            // Fund items are read with the same stock_code, stock_name and stock_zdf keys as stock
            // items.
            topFundItem.code = it.optString("stock_code")
            topFundItem.name = it.optString("stock_name")
            topFundItem.zdf = TNumber.stringToNumber(it.optString("stock_zdf"))
            topFundItem.price = TNumber.stringToNumber(it.optString("price"))
            topFundItem.trendCorr = TNumber.stringToNumber(it.optString("trend_corr"))
            topFundItem.zdf1w = TNumber.stringToNumber(it.optString("zdf_1w"))
            topFundItem.zdf5d = TNumber.stringToNumber(it.optString("zdf_5d"))
            topFundItem.fundSize = TNumber.stringToNumber(it.optString("fund_size"))
            topFundItem.type = it.optString("type")
            return topFundItem
        }
        return null
    }
}
