/*
 * Parses a REITs info response by reading data.reits_info.price_ratio_y_avg into a new
 * ReitsInfoBean. A null response, a missing key or malformed JSON yields null instead of a bean.
 */
package com.tencent.portfolio.market.request

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.market.data.ReitsInfoBean
import org.json.JSONException
import org.json.JSONObject

/**
 * reits 数据请求
 */
class ReitsInfoRequest(callback: TPAsyncRequest.TPAsyncRequestCallback?): TPAsyncRequest(callback) {

    override fun inThreadParseResponseData(dataSourceType: Int, responseData: String?): Any? {
        return responseData?.let {
            parseReitsInfo(it)
        }
    }

    fun parseReitsInfo(responseData: String):Any?{
        try {
            val jsonObject = JSONObject(responseData)
            // getJSONObject and getString throw JSONException when a key is missing or has the
            // wrong type, so any gap in the path ends in the catch and a null result.
            val data = jsonObject.getJSONObject("data")
            val info = ReitsInfoBean()
            var reitsJson = data.getJSONObject("reits_info")
            info.priceRatioYearAvg = reitsJson.getString("price_ratio_y_avg")

            return info
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }
}
