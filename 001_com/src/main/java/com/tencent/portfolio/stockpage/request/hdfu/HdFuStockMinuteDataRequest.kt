package com.tencent.portfolio.stockpage.request.hdfu

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData

/**
 * 期货(HDFU) 分钟走势图数据
 */
class HdFuStockMinuteDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback, reqStockData: BaseStockData, reqRealtimeData: StockRealtimeData)
    : HdFuBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d1")
