/*
 * Connects FT-market chart requests to the shared fetchers. Each method builds the FT-specific
 * request object and hands it, with the caller's parameters, to CmnMinuteDataFetcher or
 * CmnKlineDataFetcher. It then returns the TPAsyncRequest that fetcher produces. The minute and
 * five-day minute requests receive the stock and realtime data in their constructors, while the
 * K-line request receives only the callback.
 */
package com.tencent.portfolio.stockpage.request.datafetcher;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.ftse.FtseStockKLineDataRequest;
import com.tencent.portfolio.stockpage.request.ftse.FtseStockMinute5DayDataRequest;
import com.tencent.portfolio.stockpage.request.ftse.FtseStockMinuteDataRequest;

public class FtseStockDataFetcher {
    public static TPAsyncRequest fetchMinute(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, TPAsyncRequest.TPAsyncRequestCallback callback) {
        return CmnMinuteDataFetcher.getMinuteData(proxyType, stockData, StockGraphType.Market.FT, callback,
                new FtseStockMinuteDataRequest(callback, stockData, realtimeData));
    }

    public static TPAsyncRequest fetchMinute5Day(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, TPAsyncRequest.TPAsyncRequestCallback callback) {
        return CmnMinuteDataFetcher.getMinute5DayData(proxyType, stockData, StockGraphType.Market.FT, callback,
                new FtseStockMinute5DayDataRequest(callback, stockData, realtimeData));
    }

    /**
     * Private, so K-line requests enter only through fetchKlineByType or fetchDayKline.
     */
    private static TPAsyncRequest fetchKline(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, String fromDate, String toDate, int limit,
                                             int klineType, String jgb, TPAsyncRequest.TPAsyncRequestCallback callback) {
        return CmnKlineDataFetcher.getKlineData(proxyType, stockData, realtimeData, fromDate, toDate, limit, klineType, callback,
                new FtseStockKLineDataRequest(callback));
    }

    public static TPAsyncRequest fetchKlineByType(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, String fromDate, String toDate, int limit,
                                                  int klineType, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // The period name from StockGraphType.getPeriodName fills the jgb slot. Dates, limit and
        // klineType pass through unchanged.
        return fetchKline(proxyType, stockData, realtimeData, fromDate, toDate, limit, klineType, StockGraphType.getPeriodName(klineType), callback);
    }

    public static TPAsyncRequest fetchDayKline(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, String endDate, int limit, int graphType, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // No start date is sent. endDate becomes the toDate bound, and graphType is passed as the
        // K-line type.
        return fetchKline(proxyType, stockData, realtimeData, null, endDate, limit, graphType, "day", callback);
    }
}
