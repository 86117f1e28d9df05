/*
 * Builds a StockMinuteData for an HS stock under minuteType d1. It parses the first object of the
 * fs list with cqYesterday, then copies cqToday and cqYesterday onto the minute data.
 */
package com.tencent.portfolio.stockpage.request.hs

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.BaseStockMinuteData
import com.tencent.portfolio.stockpage.data.StockMinuteData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONArray

/**
 *  描述：沪深某只股票的分时数据请求
 */
class HsStockMinuteDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback,
                               reqStockData: BaseStockData,
                               reqRealtimeData: StockRealtimeData
) : HsBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d1") {

    override fun createMinuteDataInstance(): BaseStockMinuteData {
        return StockMinuteData()
    }

    override fun parseFsListData(fsList: JSONArray?) {
        fsList?.also {
            if (it.length() > 0) {
                // Element 0 is used only if it is a JSON object; otherwise, as with a null or
                // empty list, no minute data is set.
                it.optJSONObject(0)?.also { lists->
                    stockMinuteData.setMinuteData(StockDataParser.parseMinuteData(lists, mReqRealtimeData.realtimeLongHS.cqYesterday))
                }
            }
        }

        // Both copies run even when no minute data was parsed.
        stockMinuteData.setCqToday(mReqRealtimeData.realtimeLongHS.cqToday)
        stockMinuteData.setCqYesterday(mReqRealtimeData.realtimeLongHS.cqYesterday)
    }
}
