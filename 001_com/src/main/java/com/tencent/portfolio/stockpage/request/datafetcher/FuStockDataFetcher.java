/*
 * Connects FU-market chart requests to the shared fetchers. Each method creates the FU request
 * class for its chart kind and passes it, with the caller's arguments, to CmnMinuteDataFetcher or
 * CmnKlineDataFetcher. It then returns the resulting TPAsyncRequest. The K-line request is built
 * from the callback alone, while both minute requests also take the stock and realtime data.
 */
package com.tencent.portfolio.stockpage.request.datafetcher;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.fu.FuStockKLineDataRequest;
import com.tencent.portfolio.stockpage.request.fu.FuStockMinute5DayDataRequest;
import com.tencent.portfolio.stockpage.request.fu.FuStockMinuteDataRequest;

public class FuStockDataFetcher {
    public static TPAsyncRequest fetchMinute(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, TPAsyncRequest.TPAsyncRequestCallback callback) {
        return CmnMinuteDataFetcher.getMinuteData(proxyType, stockData, StockGraphType.Market.FU, callback,
                new FuStockMinuteDataRequest(callback, stockData, realtimeData));
    }

    public static TPAsyncRequest fetchMinute5Day(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, TPAsyncRequest.TPAsyncRequestCallback callback) {
        return CmnMinuteDataFetcher.getMinute5DayData(proxyType, stockData, StockGraphType.Market.FU, callback,
                new FuStockMinute5DayDataRequest(callback, stockData, realtimeData));
    }

    /**
     * Public here, so callers may supply their own date range and jgb string directly. The two
     * methods below are shortcuts over it.
     */
    public static TPAsyncRequest fetchKline(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, String fromDate, String toDate, int limit,
                                             int klineType, String jgb, TPAsyncRequest.TPAsyncRequestCallback callback) {
        return CmnKlineDataFetcher.getKlineData(proxyType, stockData, realtimeData, fromDate, toDate, limit, klineType, callback,
                new FuStockKLineDataRequest(callback));
    }

    public static TPAsyncRequest fetchKlineByType(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, String fromDate, String toDate, int limit,
                                                  int klineType, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // Supplies the period name of klineType as the jgb argument.
        return fetchKline(proxyType, stockData, realtimeData, fromDate, toDate, limit, klineType, StockGraphType.getPeriodName(klineType), callback);
    }

    public static TPAsyncRequest fetchDayKline(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, String endDate, int limit, int graphType, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // Sends a null fromDate, uses endDate as toDate and passes graphType as the K-line type.
        return fetchKline(proxyType, stockData, realtimeData, null, endDate, limit, graphType, "day", callback);
    }
}
