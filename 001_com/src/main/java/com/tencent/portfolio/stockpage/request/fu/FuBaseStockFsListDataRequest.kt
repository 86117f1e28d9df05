/*
 * Supplies the futures-specific pieces of the minute chart request base class. Both cq values are
 * read from the realtimeLongFU section of the request's realtime data, and FuCmnParser parses
 * quote JSON into that same object.
 */
package com.tencent.portfolio.stockpage.request.fu

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.BaseStockMinuteFsListDataRequest
import org.json.JSONObject

/**
 * 期货(FU) 走势图数据
 */
abstract class FuBaseStockFsListDataRequest(
    delegate: TPAsyncRequest.TPAsyncRequestCallback,
    reqStockData: BaseStockData,
    reqRealtimeData: StockRealtimeData,
    minuteType: String
) : BaseStockMinuteFsListDataRequest(delegate, reqStockData, reqRealtimeData, minuteType) {

    /**
     * This is a getter, so each access reads the current field instead of a value captured at
     * construction.
     */
    override val yesterdayCq: TNumber
        get() = mReqRealtimeData.realtimeLongFU.cqYesterday


    override val todayCq: TNumber
        get() = mReqRealtimeData.realtimeLongFU.cqToday

    /**
     * When dataCodeQt is null, FuCmnParser skips parsing and realtimeLongFU stays as it was.
     */
    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) {
        FuCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)
    }
}
