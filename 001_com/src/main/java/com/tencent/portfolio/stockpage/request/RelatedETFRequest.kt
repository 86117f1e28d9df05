/*
 * Looks up the ETF related to a stock. Before sending, login information is appended to the
 * request URL. The background-thread parse hook passes the raw JSON to parseResponse, which builds
 * a RelativeETF or returns null when the JSON is malformed.
 */
package com.tencent.portfolio.stockpage.request

import com.tencent.foundation.connection.LoginReportManagerUtil
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.connect.TPAsyncBaseReqeust
import com.tencent.portfolio.stockpage.data.RelativeETF
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RelatedETFRequest(callback: TPAsyncRequest.TPAsyncRequestCallback) : TPAsyncBaseReqeust(callback) {

    override fun inThreadParseResponseData(reqHashCode: Int, rawData: String): Any? {
        return parseResponse(reqHashCode, rawData)
    }

    override fun doRequest(request: TPAsyncRequest.AsyncRequestStruct?): Boolean {
        // When request is null, no URL is rewritten and the null is passed on to the base class.
        request?.apply { url = LoginReportManagerUtil.addLoginInfor(url) }
        return super.doRequest(request)
    }

    fun parseResponse(code: Int, jsonData: String) : RelativeETF? {
        val etf = RelativeETF()
        try {
            val jsonObj = JSONObject(jsonData)
            val ret = jsonObj.getInt("code")
            // A non-zero code still returns an empty RelativeETF rather than null.
            if (ret == 0) {
                val dataObj = jsonObj.optJSONObject("data")
                if(dataObj != null){
                    val dataArray: JSONArray? = dataObj.optJSONArray("list")
                    if (dataArray != null && dataArray.length() > 0) {
                        // Only the first list entry is read, and any missing key becomes
                        // optString's empty-string default.
                        etf.etfCode = dataArray.getJSONObject(0).optString("code")
                        etf.etfName = dataArray.getJSONObject(0).optString("name")
                        etf.etfZdf = dataArray.getJSONObject(0).optString("price_ratio")
                        etf.etfCfgzb = dataArray.getJSONObject(0).optString("posRatio")
                    }
                }

            }
        } catch (e: JSONException) {
            // A missing top-level "code" key also throws here, so the result is null.
            reportException(e)
            return null
        }
        return etf
    }
}
