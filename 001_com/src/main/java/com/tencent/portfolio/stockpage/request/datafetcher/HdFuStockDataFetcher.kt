/*
 * Routes minute, five-day, K-line and shoupan chart requests for HD_FU stocks to the shared
 * CmnMinuteDataFetcher and CmnKlineDataFetcher, each time supplying a request object from the hdfu
 * package. Every entry point is @JvmStatic, so Java callers invoke it on the class, and each
 * returns the TPAsyncRequest the shared fetcher gives back. get_kline_data and get_shoupan_data
 * both funnel into do_kline_data, which is the only path here to CmnKlineDataFetcher.
 */
package com.tencent.portfolio.stockpage.request.datafetcher

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockGraphType
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.hdfu.HdFuStockKLineDataRequest
import com.tencent.portfolio.stockpage.request.hdfu.HdFuStockMinute5DayDataRequest
import com.tencent.portfolio.stockpage.request.hdfu.HdFuStockMinuteDataRequest
import kotlin.jvm.JvmStatic

object HdFuStockDataFetcher {

    @JvmStatic
    fun get_minute_data(
        handle: Int,
        stockData: BaseStockData,
        srd: StockRealtimeData,
        callback: TPAsyncRequest.TPAsyncRequestCallback
    ): TPAsyncRequest {
        // The same callback goes both to the shared fetcher and into HdFuStockMinuteDataRequest,
        // which also receives stockData and srd, so the fetcher is handed a ready-built request
        // tagged with the HD_FU market.
        return CmnMinuteDataFetcher.getMinuteData(
            handle,
            stockData,
            StockGraphType.Market.HD_FU,
            callback,
            HdFuStockMinuteDataRequest(callback, stockData, srd)
        )
    }

    @JvmStatic
    fun get_5day_data(
        handle: Int,
        stockData: BaseStockData,
        srd: StockRealtimeData,
        callback: TPAsyncRequest.TPAsyncRequestCallback
    ): TPAsyncRequest {
        // Mirrors get_minute_data, except that HdFuStockMinute5DayDataRequest is the prepared
        // request.
        return CmnMinuteDataFetcher.getMinute5DayData(
            handle,
            stockData,
            StockGraphType.Market.HD_FU,
            callback,
            HdFuStockMinute5DayDataRequest(callback, stockData, srd)
        )
    }

    @JvmStatic
    fun do_kline_data(
        handle: Int,
        stockData: BaseStockData,
        srd: StockRealtimeData,
        beginTime: String?,
        endTime: String?,
        requestCount: Int,
        dataType: Int,
        kTypeStr: String,
        callback: TPAsyncRequest.TPAsyncRequestCallback
    ): TPAsyncRequest {
        // Unlike the minute requests, HdFuStockKLineDataRequest receives only the callback;
        // stockData, srd, the time range, count and dataType travel to CmnKlineDataFetcher
        // instead.
        return CmnKlineDataFetcher.getKlineData(
            handle,
            stockData,
            srd,
            beginTime,
            endTime,
            requestCount,
            dataType,
            callback,
            HdFuStockKLineDataRequest(callback)
        )
    }

    /**
     * The period string comes from StockGraphType.getPeriodName(dataType), so dataType must be a
     * value that mapping understands.
     */
    @JvmStatic
    fun get_kline_data(
        handle: Int,
        stockData: BaseStockData,
        srd: StockRealtimeData,
        beginTime: String?,
        endTime: String?,
        requestCount: Int,
        dataType: Int,
        callback: TPAsyncRequest.TPAsyncRequestCallback
    ): TPAsyncRequest {
        // Only the period string is added here, and every other argument passes through to
        // do_kline_data unchanged.
        return do_kline_data(
            handle,
            stockData,
            srd,
            beginTime,
            endTime,
            requestCount,
            dataType,
            StockGraphType.getPeriodName(dataType),
            callback
        )
    }

    @JvmStatic
    fun get_shoupan_data(
        handle: Int,
        stockData: BaseStockData,
        srd: StockRealtimeData,
        endTime: String?,
        limit: Int,
        dataType: Int,
        callback: TPAsyncRequest.TPAsyncRequestCallback
    ): TPAsyncRequest {
        // beginTime is fixed to null and limit becomes the request count, so a call with endTime E
        // and limit 30 reaches getKlineData with null, E, 30 and the caller's dataType.
        return do_kline_data(
            handle,
            stockData,
            srd,
            null,
            endTime,
            limit,
            dataType,
            "day",
            callback
        )
    }
}
