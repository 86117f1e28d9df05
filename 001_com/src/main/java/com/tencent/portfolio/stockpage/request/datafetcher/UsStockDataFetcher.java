/*
 * Builds US-market request objects for minute, five-day minute, K-line and minute K-line data.
 * Each is bound to the caller's callback and passed with the US market tag to CmnMinuteDataFetcher
 * or CmnKlineDataFetcher, and the helper's TPAsyncRequest is returned. Results reach the caller
 * through that callback without any wrapping here. Both public fetchKlineData overloads share one
 * private body.
 */
package com.tencent.portfolio.stockpage.request.datafetcher;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.us.USStockKLineDataRequest;
import com.tencent.portfolio.stockpage.request.us.USStockMinuteDataRequest;
import com.tencent.portfolio.stockpage.request.us.USStockMinuteKlineDataRequest;
import com.tencent.portfolio.stockpage.request.us.UsStockMinute5DayDataRequest;

public class UsStockDataFetcher {

    /**
     * The request and the helper receive the same callback, so the minute result goes straight to
     * the caller.
     */
    public static TPAsyncRequest fetchMinuteData(int hisTime, BaseStockData stockData, StockRealtimeData dicRealData, TPAsyncRequest.TPAsyncRequestCallback callback) {
        USStockMinuteDataRequest request = new USStockMinuteDataRequest(callback, stockData, dicRealData);
        return CmnMinuteDataFetcher.getMinuteData(hisTime, stockData, StockGraphType.Market.US, callback, request);
    }

    public static TPAsyncRequest fetchMinute5DayData(int hisTime, BaseStockData stockData, StockRealtimeData dicRealData, TPAsyncRequest.TPAsyncRequestCallback callback) {
        UsStockMinute5DayDataRequest request = new UsStockMinute5DayDataRequest(callback, stockData, dicRealData);
        return CmnMinuteDataFetcher.getMinute5DayData(hisTime, stockData, StockGraphType.Market.US, callback, request);
    }

    /**
     * Shared body of the two fetchKlineData overloads; the minute parameter carries whatever day
     * or subPeriod value the public method received.
     */
    private static TPAsyncRequest fetchKlineData2(int type, BaseStockData stockData, StockRealtimeData dicRealData, String beginDateStr, String curDateStr, int resultNum, int minute, TPAsyncRequest.TPAsyncRequestCallback callback) {
        USStockKLineDataRequest request = new USStockKLineDataRequest(callback);
        return CmnKlineDataFetcher.getKlineData(type, stockData, dicRealData, beginDateStr, curDateStr, resultNum, minute, callback, request);
    }

    public static TPAsyncRequest fetchKlineData(int type, BaseStockData stockData, StockRealtimeData dicRealData, String beginDateStr, String curDateStr, int resultNum, int day, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // Forwards every argument unchanged, so day becomes the minute argument of the shared
        // body.
        return fetchKlineData2(type, stockData, dicRealData, beginDateStr, curDateStr, resultNum, day, callback);
    }

    public static TPAsyncRequest fetchKlineData(int type, BaseStockData stockData, StockRealtimeData dicRealData, String curDateStr, int resultNum, int subPeriod, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // Same as the other overload except that the begin date is passed as null.
        return fetchKlineData2(type, stockData, dicRealData, null, curDateStr, resultNum, subPeriod, callback);
    }

    /**
     * Minute K-lines use a dedicated US request class and the helper's getMinuteKlineData, which
     * takes no begin date.
     */
    public static TPAsyncRequest fetchMinuteKlineData(int type, BaseStockData stockData, StockRealtimeData dicRealData, String curDateStr, int resultNum, int minute, TPAsyncRequest.TPAsyncRequestCallback callback) {
        USStockMinuteKlineDataRequest request = new USStockMinuteKlineDataRequest(callback);
        return CmnKlineDataFetcher.getMinuteKlineData(type, stockData, dicRealData, curDateStr, resultNum, minute, callback, request);
    }
}
