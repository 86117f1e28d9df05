/*
 * Builds a StockMinuteData for an HK stock under minuteType d1. It reads only the first object of
 * the fs list, then copies cqToday and cqYesterday from realtimeLongHK onto the minute data.
 */
package com.tencent.portfolio.stockpage.request.hk

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.BaseStockMinuteData
import com.tencent.portfolio.stockpage.data.StockMinuteData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONArray

class HkStockMinuteDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback,
                               reqStockData: BaseStockData,
                               reqRealtimeData: StockRealtimeData
) : HkBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d1") {

    override fun createMinuteDataInstance(): BaseStockMinuteData {
        return StockMinuteData()
    }

    override fun parseFsListData(fsList: JSONArray?) {
        fsList?.let {
            if (it.length() > 0) {
                // Only element 0 is parsed; if it is missing or is not a JSON object,
                // optJSONObject gives null and no minute data is set.
                val lists = it.optJSONObject(0)
                if (lists != null) {
                    stockMinuteData.setMinuteData(
                        StockDataParser.parseMinuteData(
                            lists, mReqRealtimeData!!.realtimeLongHK.cqYesterday
                        )
                    )
                }
            }
        }

        // This copy and the cqYesterday copy run whether or not the list had data, and the !!
        // throws if mReqRealtimeData is null.
        var cqToday = mReqRealtimeData!!.realtimeLongHK.cqToday

        stockMinuteData.setCqToday(cqToday)

        var cqYesterday = mReqRealtimeData!!.realtimeLongHK.cqYesterday

        stockMinuteData.setCqYesterday(cqYesterday)
    }

}
