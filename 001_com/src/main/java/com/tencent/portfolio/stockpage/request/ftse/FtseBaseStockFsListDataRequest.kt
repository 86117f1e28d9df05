/*
 * Base class for the Ftse minute-list requests. It reads yesterday's and today's cq values from
 * realtimeLongUK and parses quote data into that same object, while each subclass fixes the minute
 * type through the constructor.
 */
package com.tencent.portfolio.stockpage.request.ftse

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.BaseStockMinuteFsListDataRequest
import org.json.JSONObject

abstract class FtseBaseStockFsListDataRequest(
    delegate:TPAsyncRequest.TPAsyncRequestCallback,
    reqStockData:BaseStockData,
    reqRealtimeData:StockRealtimeData,
    minuteType:String
): BaseStockMinuteFsListDataRequest(delegate, reqStockData, reqRealtimeData, minuteType) {


    override val yesterdayCq: TNumber
        get() = mReqRealtimeData.realtimeLongUK.cqYesterday

    override val todayCq: TNumber
        get() = mReqRealtimeData.realtimeLongUK.cqToday

    /**
     * FtseStockKLineDataRequest delegates to FtseCmnParser in the same way, so both request kinds
     * fill realtimeLongUK alike.
     */
    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) {
        FtseCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)
    }

}
