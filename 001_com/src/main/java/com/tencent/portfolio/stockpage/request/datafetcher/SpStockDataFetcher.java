/*
 * Builds SP-market request objects for minute, five-day minute and K-line data. Each one is
 * handed, with the caller's callback and the SP market tag, to CmnMinuteDataFetcher or
 * CmnKlineDataFetcher, and the helper's TPAsyncRequest is returned. The three K-line overloads
 * funnel into one nine-argument form and differ only in how they fill the begin date and the
 * period name.
 */
package com.tencent.portfolio.stockpage.request.datafetcher;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.sp.SpStockKLineDataRequest;
import com.tencent.portfolio.stockpage.request.sp.SpStockMinute5DayDataRequest;
import com.tencent.portfolio.stockpage.request.sp.SpStockMinuteDataRequest;

public class SpStockDataFetcher {

    public static TPAsyncRequest fetchMinuteData(int hisTime, BaseStockData stockData, StockRealtimeData dicRealData, TPAsyncRequest.TPAsyncRequestCallback callback) {
        SpStockMinuteDataRequest request = new SpStockMinuteDataRequest(callback, stockData, dicRealData);
        return CmnMinuteDataFetcher.getMinuteData(hisTime, stockData, StockGraphType.Market.SP, callback, request);
    }

    public static TPAsyncRequest fetchMinute5DayData(int hisTime, BaseStockData stockData, StockRealtimeData dicRealData, TPAsyncRequest.TPAsyncRequestCallback callback) {
        SpStockMinute5DayDataRequest request = new SpStockMinute5DayDataRequest(callback, stockData, dicRealData);
        return CmnMinuteDataFetcher.getMinute5DayData(hisTime, stockData, StockGraphType.Market.SP, callback, request);
    }

    /**
     * All K-line paths end here, where a fresh SpStockKLineDataRequest is bound to the callback
     * and sent on to getKlineData with the other arguments.
     */
    public static TPAsyncRequest fetchKlineData(int type, BaseStockData stockData, StockRealtimeData dicRealData, String beginDateStr, String curDateStr, int resultNum, int minute, String kLineStr, TPAsyncRequest.TPAsyncRequestCallback callback) {
        SpStockKLineDataRequest request = new SpStockKLineDataRequest(callback);
        return CmnKlineDataFetcher.getKlineData(type, stockData, dicRealData, beginDateStr, curDateStr, resultNum, minute, callback, request);
    }

    public static TPAsyncRequest fetchKlineData(int type, BaseStockData stockData, StockRealtimeData dicRealData, String beginDateStr, String curDateStr, int resultNum, int day, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // The period name comes from StockGraphType.getPeriodName(day), and day itself travels on
        // as the minute argument.
        return fetchKlineData(type, stockData, dicRealData, beginDateStr, curDateStr, resultNum, day, StockGraphType.getPeriodName(day), callback);
    }

    public static TPAsyncRequest fetchKlineData(int type, BaseStockData stockData, StockRealtimeData dicRealData, String curDateStr, int resultNum, int subPeriod, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // Passes a null begin date and the fixed period name "day", with subPeriod in the minute
        // slot.
        return fetchKlineData(type, stockData, dicRealData, null, curDateStr, resultNum, subPeriod, "day", callback);
    }
}
