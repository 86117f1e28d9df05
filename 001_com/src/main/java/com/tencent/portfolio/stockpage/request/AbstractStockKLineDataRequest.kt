package com.tencent.portfolio.stockpage.request

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.KLineItem
import com.tencent.portfolio.stockpage.data.StockRealtimeData

/**
 * K-line request base: CmnKlineDataFetcher hands the stock, its realtime data, the count and the
 * graph type (sent as the request hash code) to the request before doRequest.
 */
abstract class AbstractStockKLineDataRequest(callback: TPAsyncRequest.TPAsyncRequestCallback) :
    TPAsyncRequest(callback) {
    lateinit var mReqStockData: BaseStockData
    lateinit var mReqRealtimeData: StockRealtimeData
    protected var mKLimit: Int = 0
    protected var mGraphType: Int = -1

    fun setStockData(stockData: BaseStockData) {
        mReqStockData = stockData
    }

    fun setRealtimeData(realtimeData: StockRealtimeData) {
        mReqRealtimeData = realtimeData
    }

    fun setRequestCount(count: Int) {
        mKLimit = count
    }

    /**
     * The fetchers send the graph type as the request hash code.
     */
    fun setReqHashCode(reqHashCode: Int) {
        mGraphType = reqHashCode
    }

    /**
     * The items handed to the K-line data: the parsed nodes as they are.
     */
    protected open fun buildKLineItems(items: ArrayList<KLineItem>): ArrayList<KLineItem> {
        return items
    }
}
