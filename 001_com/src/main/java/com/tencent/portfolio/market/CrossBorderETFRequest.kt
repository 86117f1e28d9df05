/*
 * Turns a cross-border ETF rank-list JSON response into CBETFStockData objects and adds login info
 * to the URL before sending. inThreadParseResponseData hands the body to parseETFRankList, which
 * returns the list or null.
 */
package com.tencent.portfolio.market

import com.tencent.foundation.connection.LoginReportManagerUtil
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.connect.TPAsyncBaseReqeust
import com.tencent.portfolio.market.data.CNewStockData.CBETFStockData
import com.tencent.portfolio.market.data.HSAGuTag
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CrossBorderETFRequest(callback: TPAsyncRequest.TPAsyncRequestCallback) : TPAsyncBaseReqeust(callback) {
    /**
     * json must be non-null here, because !! throws NullPointerException otherwise.
     */
    override fun inThreadParseResponseData(reqHashCode: Int, json: String?): Any? {
        return parseETFRankList(reqHashCode, json!!)
    }

    override fun doRequest(req: TPAsyncRequest.AsyncRequestStruct?): Boolean {
        // The URL is rewritten before the base class sends it.
        req?.url = LoginReportManagerUtil.addLoginInfor(req?.url)
        return super.doRequest(req)
    }

    /**
     * Returns null for a nonzero code, a missing or empty rank_list, or any JSONException. For
     * example, {"code":0,"data":{"rank_list":[]}} gives null, not an empty list.
     */
    fun parseETFRankList(req: Int, json: String): ArrayList<CBETFStockData>? {
        try {
            val jsonObject = JSONObject(json)
            val code = jsonObject.getInt("code")
            if (code == 0) {
                var etfStockList: ArrayList<CBETFStockData>? = null
                val data = jsonObject.getJSONObject("data")
                val rankList = data.optJSONArray("rank_list")
                if (rankList != null && rankList.length() > 0) {
                    etfStockList = ArrayList(rankList.length())
                    val size = rankList.length()
                    for (i in 0 until size) {
                        val manStock = CBETFStockData()
                        // code, name, zdf and gm use getString, so one item lacking any of them
                        // fails the whole list. zxj, turnover, fund_name, state and stock_type are
                        // optional.
                        manStock.etfCode = rankList.getJSONObject(i).getString("code")
                        manStock.etfName = rankList.getJSONObject(i).getString("name")
                        manStock.etfZXJ = TNumber.stringToNumber(rankList.getJSONObject(i).optString("zxj"))
                        manStock.etfZDF = TNumber.stringToNumber(rankList.getJSONObject(i).getString("zdf"))
                        manStock.etfCJE = TNumber.stringToNumber(rankList.getJSONObject(i).optString("turnover"))
                        manStock.etfGM = TNumber.stringToNumber(rankList.getJSONObject(i).getString("gm"))
                        manStock.etfFundName = rankList.getJSONObject(i).optString("fund_name")
                        manStock.etfState = rankList.getJSONObject(i).optString("state")
                        manStock.etfStockType = rankList.getJSONObject(i).optString("stock_type")
                        val labels = rankList.getJSONObject(i).optJSONArray("labels")
                        val tags = ArrayList<HSAGuTag>()
                        // etfTags is set only when labels has entries; otherwise the item keeps
                        // its default.
                        if (labels != null && labels.length() > 0) {
                            val labelLen = labels.length()
                            for (j in 0 until labelLen) {
                                val tag = HSAGuTag()
                                // Each label needs label, value and name, or the whole parse
                                // fails.
                                tag.label = labels.getJSONObject(j).getString("label")
                                val valueJson = labels.getJSONObject(j).getJSONArray("value")
                                val ls = ArrayList<String>()
                                for (k in 0 until valueJson.length()) {
                                    ls.add(valueJson.optString(k))
                                }
                                tag.value = ls
                                tag.name = labels.getJSONObject(j).getString("name")
                                tags.add(tag)
                            }
                            manStock.etfTags = tags
                        }
                        etfStockList.add(manStock)
                    }
                }
                return etfStockList
            }
        } catch (e: JSONException) {
            // The exception is reported here, so callers see only a null result.
            reportException(e)
            return null
        }
        return null
    }
}
