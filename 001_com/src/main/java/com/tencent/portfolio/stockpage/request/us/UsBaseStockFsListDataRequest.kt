/*
 * Shared base for the US fs-list requests. It routes quote and extra data to UsCmnParser and
 * passes the minute type upward. The subclasses shown pass d1 or d5 and supply their own data
 * instance and fs-list parsing.
 */
package com.tencent.portfolio.stockpage.request.us

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.BaseStockFsListDataRequest
import org.json.JSONObject

abstract class UsBaseStockFsListDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback, reqStockData: BaseStockData, reqRealtimeData: StockRealtimeData, minuteType: String) : BaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, minuteType) {

    /**
     * Forwards to the same UsCmnParser routine that USStockKLineDataRequest uses.
     */
    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) =
            UsCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)

    override fun parseExtraData(source: Int, dataJsonObj: JSONObject) =
            UsCmnParser.parseExtraData(mReqRealtimeData, mReqStockData, source, dataJsonObj)
}
