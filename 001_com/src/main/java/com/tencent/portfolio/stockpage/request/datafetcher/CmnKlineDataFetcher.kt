/*
 * Starts asynchronous K-line requests for a stock. getMinuteKlineData uses
 * MinuteKlineReqUrlBuilder, and getKlineData uses KlineReqUrlBuilder, which also carries a date
 * range and a portfolio flag. Both derive a fund flag, the period name and the FqType from
 * dataType, pass the built URL through PMIGReport.combineUrl into an AsyncRequestStruct, and then
 * configure the caller's request object. The delegate, stock data, realtime data, count and hash
 * code are set before startHttpThread and doRequest, and the same request object is returned.
 */
package com.tencent.portfolio.stockpage.request.datafetcher

import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockGraphType
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.BaseStockKlineDataRequest
import com.tencent.portfolio.stockpage.request.data.KlineReqUrlBuilder
import com.tencent.portfolio.stockpage.request.data.MinuteKlineReqUrlBuilder
import com.tencent.portfolio.stockpage.util.StockPageUtils

object CmnKlineDataFetcher {

    @JvmStatic
    fun getMinuteKlineData(
        handle: Int,
        stockData: BaseStockData,
        srd: StockRealtimeData,
        endDate: String?,
        requestCount: Int,
        dataType: Int,
        callback: TPAsyncRequestCallback,
        request: BaseStockKlineDataRequest
    ): TPAsyncRequest {
        // HK funds count as funds only when they are not REITs, and on-site funds always count;
        // for example, an HK REIT that is not on-site gives false.
        val isFund = (stockData.isHKFund() && !stockData.isHKFundReits) || stockData.isOnSiteFund
        val stockCode = stockData.mStockCode.toString(12)
        // A null endDate is passed as "", which the minute builder treats as absent, so no endTime
        // parameter is sent.
        val url = MinuteKlineReqUrlBuilder.newBuilder(stockCode, requestCount)
            .setEndTime(endDate ?: "")
            .setKlineType(StockGraphType.getPeriodName(dataType))
            .setFqType(StockGraphType.getFqType(dataType))
            .setIsFund(isFund)
            .setIsWarrant(stockData.isHKQZ)
            .build()
        val pTAsyncRequestStruct = AsyncRequestStruct()
        pTAsyncRequestStruct.url = PMIGReport.combineUrl(url)
        // The raw dataType serves as the request hash code, and the same value is copied onto the
        // request object below.
        pTAsyncRequestStruct.reqHashCode = dataType
        // Only requests without an end time are marked for caching; a request with a non-empty
        // endDate is not cached.
        pTAsyncRequestStruct.needCacheData = endDate.isNullOrEmpty()
        pTAsyncRequestStruct.reqTag = handle
        request.setRequestDelegate(callback)
        request.setStockData(stockData)
        request.setRealtimeData(srd)
        request.setRequestCount(requestCount)
        request.setReqHashCode(pTAsyncRequestStruct.reqHashCode)
        // The thread name includes the period name, so minute K-line threads for different periods
        // get distinct names.
        request.startHttpThread("MinuteKlineRequest-" + StockGraphType.getPeriodName(dataType))
        request.doRequest(pTAsyncRequestStruct)
        return request
    }

    @JvmStatic
    fun getKlineData(
        handle: Int,
        stockData: BaseStockData,
        srd: StockRealtimeData,
        beginTime: String?,
        endTime: String?,
        requestCount: Int,
        dataType: Int,
        callback: TPAsyncRequestCallback,
        request: BaseStockKlineDataRequest
    ): TPAsyncRequest {
        val isFund = (stockData.isHKFund() && !stockData.isHKFundReits) || stockData.isOnSiteFund
        // Unlike the minute path, this URL carries beginTime and endTime as from/to dates, plus
        // whether the stock is in the portfolio.
        val url = KlineReqUrlBuilder.newBuilder(stockData.mStockCode.toString(13), requestCount)
            .setKlineType(StockGraphType.getPeriodName(dataType))
            .setFromDate(beginTime)
            .setToDate(endTime)
            .setFqType(StockGraphType.getFqType(dataType))
            .setIsAdded(StockPageUtils.isStockInPortfolio(stockData))
            .setIsWarrant(stockData.isHKQZ)
            .setIsFund(isFund)
            .build()
        // This is the same cache rule as the minute path: the request is cached only when endTime
        // is null or empty.
        val needCache = endTime == null || endTime.isEmpty()
        val pTAsyncRequestStruct = AsyncRequestStruct()
        pTAsyncRequestStruct.url = PMIGReport.combineUrl(url)
        pTAsyncRequestStruct.reqHashCode = dataType
        pTAsyncRequestStruct.needCacheData = needCache
        pTAsyncRequestStruct.reqTag = handle
        request.setRequestDelegate(callback)
        request.setStockData(stockData)
        request.setRealtimeData(srd)
        request.setRequestCount(requestCount)
        request.setReqHashCode(pTAsyncRequestStruct.reqHashCode)
        request.startHttpThread("getKlineData")
        request.doRequest(pTAsyncRequestStruct)
        return request
    }
}
