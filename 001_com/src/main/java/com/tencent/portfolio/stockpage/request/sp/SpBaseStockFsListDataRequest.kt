/*
 * Adapts the minute time-share list request to SP quotes. The reference prices yesterdayCq and
 * todayCq are read from realtimeLongSP. Quote JSON is handed to SpCmnParser, which fills that same
 * record, so the values parsed and the values read share one realtime object.
 */
package com.tencent.portfolio.stockpage.request.sp

import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.BaseStockMinuteFsListDataRequest
import org.json.JSONObject

abstract class SpBaseStockFsListDataRequest(
    delegate: TPAsyncRequestCallback,
    reqStockData: BaseStockData,
    reqRealtimeData: StockRealtimeData,
    minuteType: String,
) : BaseStockMinuteFsListDataRequest(delegate, reqStockData, reqRealtimeData, minuteType) {

    /**
     * This is a getter with no backing field, so each access returns whatever realtimeLongSP holds
     * at that moment.
     */
    override val yesterdayCq: TNumber
        get() = mReqRealtimeData.realtimeLongSP.cqYesterday
    override val todayCq: TNumber
        get() = mReqRealtimeData.realtimeLongSP.cqToday

    override fun parseQuoteData(source: Int, jsonObject: JSONObject?) {
        // A null object is ignored inside SpCmnParser, so the realtime record keeps its earlier
        // values.
        SpCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, jsonObject);
    }
}
