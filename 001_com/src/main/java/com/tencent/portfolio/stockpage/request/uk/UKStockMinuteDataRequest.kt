/*
 * Requests single-day ("d1") minute data for UK quotes. The base receives a StockMinuteData
 * holder, and parseFsListData fills it from the first fsList entry. Reference prices come from
 * realtimeLongUK.
 */
package com.tencent.portfolio.stockpage.request.uk

import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.BaseStockMinuteData
import com.tencent.portfolio.stockpage.data.StockMinuteData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONArray

class UKStockMinuteDataRequest(
    delegate: TPAsyncRequestCallback, reqStockData: BaseStockData,
    reqRealtimeData: StockRealtimeData
) :
    UkBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d1") {

    /**
     * The holder type must match what parseFsListData stores, which is a single-day minute series.
     */
    override fun createMinuteDataInstance(): BaseStockMinuteData = StockMinuteData()

    override fun parseFsListData(fsList: JSONArray?) {
        // Only index 0 is parsed, and later entries are ignored. A null or empty list, or a first
        // entry that is not an object, leaves the minute data unset. In those cases the code still
        // reaches the reference-price setters below.
        if (fsList != null && fsList.length() > 0) {
            val minuteJson = fsList.optJSONObject(0)
            if (minuteJson != null) {
                stockMinuteData.setMinuteData(
                    StockDataParser.parseMinuteData(
                        minuteJson,
                        mReqRealtimeData.realtimeLongUK.cqYesterday
                    )
                )
            }
        }
        // Both values are set on every call, even without list data, so the holder always carries
        // the current values from realtimeLongUK.
        stockMinuteData.setCqToday(mReqRealtimeData.realtimeLongUK.cqToday)
        stockMinuteData.setCqYesterday(mReqRealtimeData.realtimeLongUK.cqYesterday)
    }
}
