/*
 * Adapts the generic minute fs-list request to WH data. The cq values come from realtimeLongWH and
 * quote data goes through WhCmnParser, while the caller chooses the minute type.
 */
package com.tencent.portfolio.stockpage.request.wh

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.BaseStockMinuteFsListDataRequest
import org.json.JSONObject

class WhBaseStockFsListDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback, reqStockData: BaseStockData, reqRealtimeData: StockRealtimeData, minuteType: String) : BaseStockMinuteFsListDataRequest(delegate, reqStockData, reqRealtimeData, minuteType) {

    /**
     * These getters read the realtime data on each access, so they return whatever the latest
     * parsed quote stored.
     */
    override val yesterdayCq: TNumber get() = mReqRealtimeData.realtimeLongWH.cqYesterday
    override val todayCq: TNumber get() = mReqRealtimeData.realtimeLongWH.cqToday

    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) =
            WhCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)
}
