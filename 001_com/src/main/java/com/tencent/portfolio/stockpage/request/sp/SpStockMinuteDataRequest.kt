/*
 * Requests single-day minute data for SP quotes. Apart from the "d1" minute type, all behaviour
 * comes from SpBaseStockFsListDataRequest.
 */
package com.tencent.portfolio.stockpage.request.sp

import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData

class SpStockMinuteDataRequest(
    delegate: TPAsyncRequestCallback,
    reqStockData: BaseStockData,
    reqRealtimeData: StockRealtimeData
) : SpBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d1")
