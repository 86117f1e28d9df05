/*
 * Parses a minute-chart response on the request thread into a fresh minute data object linked to
 * the requested stock and realtime data. The steps run in a fixed order: the qt quote section,
 * then fs.fsList, then subclass extra data, then the introduce text copied into the realtime
 * brief. A nonzero code, a missing data object or any thrown exception yields null.
 */
package com.tencent.portfolio.stockpage.request

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import org.json.JSONObject

abstract class BaseStockFsListDataRequest(
    delegate: TPAsyncRequest.TPAsyncRequestCallback,
    reqStockData: BaseStockData,
    reqRealtimeData: StockRealtimeData,
    minuteType: String
) :
    AbstractStockFsListDataRequest(
        delegate,
        reqStockData,
        reqRealtimeData,
        minuteType
    ) {
    protected abstract fun parseQuoteData(source: Int, json: JSONObject?)
    override fun inThreadParseResponseData(source: Int, responseData: String): Any? {
        // Created first so every parse hook writes into this response's object; it is replaced on
        // each response.
        stockMinuteData = createMinuteDataInstance()
        stockMinuteData.mBaseStockData = mReqStockData
        stockMinuteData.mRealtimeData = mReqRealtimeData
        try {
            mReqRealtimeData.setBaseStockData(mReqStockData)
            var jsonObject = JSONObject(responseData)
            // getInt throws when code is absent or not numeric, and the catch then turns that into
            // a null result.
            if (jsonObject.getInt("code") != 0) {
                return null
            }
            val dataJsonObj = jsonObject.optJSONObject("data")
                ?: return null
            parseQuoteData(source, dataJsonObj.optJSONObject("qt"))
            if (dataJsonObj.has("fs")) {
                val fsObj = dataJsonObj.optJSONObject("fs")
                if (fsObj != null) {
                    val fsList = fsObj.optJSONArray("fsList")
                    parseFsListData(fsList)
                }
            }
            parseExtraData(source, dataJsonObj!!)
            if (dataJsonObj.has("introduce")) {
                mReqRealtimeData.brief = dataJsonObj.optString("introduce")
            }
            return stockMinuteData
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
        return null
    }

    protected open fun parseExtraData(source: Int, dataJsonObj: JSONObject) {}
}
