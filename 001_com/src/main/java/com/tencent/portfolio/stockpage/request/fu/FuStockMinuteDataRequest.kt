/*
 * Minute chart request for FU futures that passes minuteType "d1" to the FU base class and adds no
 * behaviour of its own.
 */
package com.tencent.portfolio.stockpage.request.fu

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData

class FuStockMinuteDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback, reqStockData: BaseStockData, reqRealtimeData: StockRealtimeData)
    : FuBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d1")
