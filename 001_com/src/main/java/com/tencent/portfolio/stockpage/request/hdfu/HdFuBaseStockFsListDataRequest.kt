/*
 * Supplies the HDFU pieces of the minute chart request base class. Both cq values are read from
 * the realtimeLongHDFU section of the request's realtime data, and HdFuCmnParser parses quote JSON
 * into that same object.
 */
package com.tencent.portfolio.stockpage.request.hdfu

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.BaseStockMinuteFsListDataRequest
import org.json.JSONObject

/**
 * 期货(HDFU) 走势图数据
 */
abstract class HdFuBaseStockFsListDataRequest(
    delegate: TPAsyncRequest.TPAsyncRequestCallback,
    reqStockData: BaseStockData,
    reqRealtimeData: StockRealtimeData,
    minuteType: String
) : BaseStockMinuteFsListDataRequest(delegate, reqStockData, reqRealtimeData, minuteType) {

    /**
     * This is a getter, so it reflects realtimeLongHDFU as it stands when read, not at
     * construction.
     */
    override val yesterdayCq: TNumber
        get() = mReqRealtimeData.realtimeLongHDFU.cqYesterday


    override val todayCq: TNumber
        get() = mReqRealtimeData.realtimeLongHDFU.cqToday

    /**
     * When dataCodeQt is null, nothing is parsed and realtimeLongHDFU keeps its previous values.
     */
    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) {
        HdFuCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)
    }
}
