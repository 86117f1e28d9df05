/*
 * Parses the hot-stock response body into an HsPlateHotStockData, returning null for any failure.
 * inThreadParseResponseData hands the raw text to parseHotStockData, and its return value goes
 * back to TPAsyncRequest.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotstock

import com.tencent.foundation.connection.TPAsyncRequest
import org.json.JSONObject

class HsPlateHotStockDataRequest(callback: TPAsyncRequest.TPAsyncRequestCallback) : TPAsyncRequest(callback) {

    override fun inThreadParseResponseData(index: Int, response: String?): Any? {
        return parseHotStockData(index, response)
    }

    fun parseHotStockData(index: Int, response: String?): HsPlateHotStockData? {
        try {
            // A null response becomes an empty string, which JSONObject rejects with an exception
            // caught below, so the result is null.
            val rootObj = JSONObject(response ?: "")
            // A missing retcode is accepted; a string "0" or a number 0 both pass.
            if (rootObj.has("retcode") && "0" != rootObj.optString("retcode")) {
                return null
            }
            val dataObj = rootObj.optJSONObject("data") ?: return null
            val parsedData = HsPlateHotStockData()

            dataObj.optJSONObject("tab_summary")?.let {
                // isNull is true for a missing key or a JSON null, so the list then stays null.
                if (!it.isNull("top5_stocks")) {
                    parsedData.topStock = HsPlateHotStockDataParser.parseTopStocks(it.optJSONArray("top5_stocks"))
                }
                if (!it.isNull("top_funds")) {
                    parsedData.topFund = HsPlateHotStockDataParser.parseTopFunds(it.optJSONArray("top_funds"))
                }
            }
            val tabTopObj = dataObj.optJSONObject("tab_top")

            tabTopObj?.let {
                if (!it.isNull("market_temperature")) {
                    parsedData.marketTemperature = HsPlateHotStockDataParser.parseMarketTemperature(it.optJSONObject("market_temperature"))
                }
            }
            if (tabTopObj != null) {
                // brief becomes an empty string when tab_top lacks concept_remark, but stays null
                // when tab_top is absent.
                parsedData.brief = tabTopObj.optString("concept_remark")
            }

            return parsedData
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

}
