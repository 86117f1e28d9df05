/*
 * Turns a K-line response into a StockKLineData carrying the requested stock, realtime data and
 * kLimit, parsed on the request thread. It saves fsStartDate through StockDataParser2, lets the
 * subclass parse qt and extra data, converts the nodes array with StockDataParser and
 * buildKLineItems, and copies introduce into the realtime brief. Unlike the minute parser, a
 * missing code reads as 0 and parsing goes on. A nonzero code, no data object or any exception
 * gives null.
 */
package com.tencent.portfolio.stockpage.request

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.stockpage.data.KLineData
import com.tencent.portfolio.stockpage.data.StockKLineData
import org.json.JSONObject

abstract class BaseStockKlineDataRequest(callback: TPAsyncRequest.TPAsyncRequestCallback) :
    AbstractStockKLineDataRequest(callback) {
    /**
     * Forwarded as the last argument to parseKlineNodes for each response.
     */
    protected abstract fun shouldFillNodes(): Boolean
    protected abstract fun parseQuoteData(source: Int, json: JSONObject?)
    protected open fun parseExtraData(source: Int, dataJsonObj: JSONObject) {}
    override fun inThreadParseResponseData(source: Int, responseData: String): Any? {
        val stockKLineData = StockKLineData()
        stockKLineData.mBaseStockData = mReqStockData
        stockKLineData.mRealtimeData = mReqRealtimeData
        stockKLineData.mKLimit = mKLimit
        try {
            // The graph type is written into the shared realtime data even when parsing later
            // fails.
            mReqRealtimeData.mStockGraphType = mGraphType
            mReqRealtimeData.setBaseStockData(mReqStockData)
            val jsonObject = JSONObject(responseData)
            if (jsonObject.optInt("code") != 0) {
                return null
            }
            val dataJsonObj = jsonObject.optJSONObject("data") ?: return null
            val version = dataJsonObj.optString("version")
            val prec = dataJsonObj.optString("prec")
            val fsStartDateStr = dataJsonObj.optString("fsStartDate")
            StockDataParser2.saveHMStartDate(mReqStockData, fsStartDateStr)
            parseQuoteData(source, dataJsonObj.optJSONObject("qt"))
            val mJanD1Jarr = dataJsonObj.optJSONArray("nodes")
            // Without nodes, klineData stays unset, but the result is still returned.
            if (mJanD1Jarr != null) {
                var klineItems = StockDataParser.parseKlineNodes(
                    mJanD1Jarr,
                    version,
                    mGraphType,
                    prec,
                    shouldFillNodes()
                )
                val klineData = KLineData()
                klineData.klineItems = buildKLineItems(klineItems)
                stockKLineData.klineData = klineData
            }
            parseExtraData(source, dataJsonObj)
            if (dataJsonObj.has("introduce")) {
                mReqRealtimeData.brief = dataJsonObj.optString("introduce")
            }
            return stockKLineData
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
        return null
    }
}
