/*
 * Turns a response into a MarketInterpretDataBean by taking the first element of the top-level
 * "data" JSON array and handing its text to Gson. The result is null when the response is null,
 * when "data" is not an array or is empty, or when the JSON is malformed.
 */
package com.tencent.portfolio.market.request

import com.google.gson.Gson
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.market.data.MarketInterpretDataBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 盘面解读请求
 */
class CGetMarketInterpretDataRequest(callback: TPAsyncRequest.TPAsyncRequestCallback?): TPAsyncRequest(callback) {

    override fun inThreadParseResponseData(dataSourceType: Int, responseData: String?): Any? {
        // A null response skips parsing and yields null.
        return responseData?.let { parseMarketInterpretData(it) }
    }

    fun parseMarketInterpretData(responseData: String):Any? {
        try {
            val json = JSONObject(responseData)
            // The index lookup throws JSONException when "data" is absent, so a missing key ends
            // in the catch below rather than a null value.
            val data = json["data"]
            if (data is JSONArray){
                if (data.length() > 0){
                    // getString on an array element that is a JSON object returns that object's
                    // JSON text, which Gson then parses into the bean.
                    return Gson().fromJson(data.getString(0), MarketInterpretDataBean::class.java)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }
}
