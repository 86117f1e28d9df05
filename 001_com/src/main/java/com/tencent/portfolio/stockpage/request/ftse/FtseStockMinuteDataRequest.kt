/*
 * One-day minute request for Ftse stocks; it adds nothing to FtseBaseStockFsListDataRequest except
 * fixing the minute type to "d1".
 */
package com.tencent.portfolio.stockpage.request.ftse

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData

class FtseStockMinuteDataRequest(
    delegate: TPAsyncRequest.TPAsyncRequestCallback,
    reqStockData: BaseStockData,
    reqRealtimeData: StockRealtimeData
): FtseBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d1")
