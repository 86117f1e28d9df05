/*
 * Builds the one-day US minute series. The inherited request passes the fs list to
 * parseFsListData, which fills a StockMinuteData using the US cq values already held in
 * mReqRealtimeData.
 */
package com.tencent.portfolio.stockpage.request.us

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.BaseStockMinuteData
import com.tencent.portfolio.stockpage.data.StockMinuteData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONArray

class USStockMinuteDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback, reqStockData: BaseStockData, reqRealtimeData: StockRealtimeData) : UsBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d1") {

    override fun createMinuteDataInstance(): BaseStockMinuteData = StockMinuteData()

    override fun parseFsListData(fsList: JSONArray?) {
        if (fsList != null && fsList.length() > 0) {
            // Only the first element is read and any others are ignored. A null or empty list
            // leaves the minute series untouched.
            val item = fsList!!.optJSONObject(0)
            if (item != null) {
                stockMinuteData.setMinuteData(StockDataParser.parseMinuteData(item, mReqRealtimeData.realtimeLongUS.cqYesterday))
            }
        }
        // Both cq values are copied even when the list was null or empty, so they always match the
        // current realtime data.
        stockMinuteData.setCqToday(mReqRealtimeData.realtimeLongUS.cqToday)
        stockMinuteData.setCqYesterday(mReqRealtimeData.realtimeLongUS.cqYesterday)
    }
}
