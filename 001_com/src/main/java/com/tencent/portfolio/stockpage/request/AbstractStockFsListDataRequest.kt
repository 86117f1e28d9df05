/*
 * Base for requests that parse a minute-chart response. Subclasses create the minute data object
 * and fill it from the fsList array, using the requested stock, its realtime data and minuteType.
 */
package com.tencent.portfolio.stockpage.request

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.BaseStockMinuteData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import org.json.JSONArray

abstract class AbstractStockFsListDataRequest(
    delegate: TPAsyncRequest.TPAsyncRequestCallback,
    val mReqStockData: BaseStockData,
    val mReqRealtimeData: StockRealtimeData,
    val minuteType: String
) :
    TPAsyncRequest(delegate) {
    /**
     * Must be assigned before any parse hook reads it; reading it earlier throws.
     */
    protected lateinit var stockMinuteData: BaseStockMinuteData
    abstract fun createMinuteDataInstance(): BaseStockMinuteData
    abstract fun parseFsListData(fsList: JSONArray?)
}
