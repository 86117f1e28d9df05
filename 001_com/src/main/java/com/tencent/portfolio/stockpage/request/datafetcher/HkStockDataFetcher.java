/*
 * Connects HK-market chart requests to the shared fetchers, pairing each chart kind with its HK
 * request class. Minute K-lines go through CmnKlineDataFetcher.getMinuteKlineData, intraday and
 * five-day minute data through CmnMinuteDataFetcher, and other K-lines through
 * CmnKlineDataFetcher.getKlineData. Every method returns the TPAsyncRequest produced by the shared
 * fetcher. Only the minute request classes take the stock and realtime data in their constructors,
 * while the K-line classes take just the callback.
 */
package com.tencent.portfolio.stockpage.request.datafetcher;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.hk.HkStockKLineDataRequest;
import com.tencent.portfolio.stockpage.request.hk.HkStockMinute5DayDataRequest;
import com.tencent.portfolio.stockpage.request.hk.HkStockMinuteDataRequest;
import com.tencent.portfolio.stockpage.request.hk.HkStockMinuteKlineDataRequest;

public class HkStockDataFetcher {

    /**
     * Unlike the other K-line path, this takes a single endDate plus a graphType rather than a
     * from/to range and a klineType.
     */
    public static TPAsyncRequest fetchMinuteKline(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, String endDate, int limit, int graphType, TPAsyncRequest.TPAsyncRequestCallback callback) {
        return CmnKlineDataFetcher.getMinuteKlineData(proxyType, stockData, realtimeData, endDate, limit, graphType, callback,
                new HkStockMinuteKlineDataRequest(callback));
    }

    public static TPAsyncRequest fetchMinute(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, TPAsyncRequest.TPAsyncRequestCallback callback) {
        return CmnMinuteDataFetcher.getMinuteData(proxyType, stockData, StockGraphType.Market.HK, callback,
                new HkStockMinuteDataRequest(callback, stockData, realtimeData));
    }

    public static TPAsyncRequest fetchMinute5Day(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, TPAsyncRequest.TPAsyncRequestCallback callback) {
        return CmnMinuteDataFetcher.getMinute5DayData(proxyType, stockData, StockGraphType.Market.HK, callback,
                new HkStockMinute5DayDataRequest(callback, stockData, realtimeData));
    }

    /**
     * Private shared path. No period name is computed or passed here, unlike in the FT and FU
     * fetchers.
     */
    private static TPAsyncRequest fetchKline(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, String fromDate, String toDate, int limit,
                                             int klineType, TPAsyncRequest.TPAsyncRequestCallback callback) {
        return CmnKlineDataFetcher.getKlineData(proxyType, stockData, realtimeData, fromDate, toDate, limit, klineType, callback,
                new HkStockKLineDataRequest(callback));
    }

    public static TPAsyncRequest fetchKlineByType(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, String fromDate, String toDate, int limit,
                                                  int klineType, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // fetchKlineByType and fetchKlineByPeriod forward the same arguments to the same call, so
        // they behave identically.
        return fetchKline(proxyType, stockData, realtimeData, fromDate, toDate, limit, klineType, callback);
    }

    public static TPAsyncRequest fetchKlineByPeriod(int proxyType, BaseStockData stockData, StockRealtimeData realtimeData, String fromDate, String toDate, int limit,
                                                    int klineType, TPAsyncRequest.TPAsyncRequestCallback callback) {
        return fetchKline(proxyType, stockData, realtimeData, fromDate, toDate, limit, klineType, callback);
    }
}
