/*
 * Builds UK-market request objects for minute, five-day minute and K-line data. Each one is
 * passed, with the caller's callback and the UK market tag, to CmnMinuteDataFetcher or
 * CmnKlineDataFetcher, and the helper's TPAsyncRequest is returned. Two public K-line overloads
 * lead into one private nine-argument form and differ only in the begin date and period name they
 * supply.
 */
package com.tencent.portfolio.stockpage.request.datafetcher;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.uk.UKStockKLineDataRequest;
import com.tencent.portfolio.stockpage.request.uk.UKStockMinuteDataRequest;
import com.tencent.portfolio.stockpage.request.uk.UkStockMinute5DayDataRequest;

public class UkStockDataFetcher {

    public static TPAsyncRequest fetchMinuteData(int hisTime, BaseStockData stockData, StockRealtimeData dicRealData, TPAsyncRequest.TPAsyncRequestCallback callback) {
        UKStockMinuteDataRequest request = new UKStockMinuteDataRequest(callback, stockData, dicRealData);
        return CmnMinuteDataFetcher.getMinuteData(hisTime, stockData, StockGraphType.Market.UK, callback, request);
    }

    public static TPAsyncRequest fetchMinute5DayData(int hisTime, BaseStockData stockData, StockRealtimeData dicRealData, TPAsyncRequest.TPAsyncRequestCallback callback) {
        UkStockMinute5DayDataRequest request = new UkStockMinute5DayDataRequest(callback, stockData, dicRealData);
        return CmnMinuteDataFetcher.getMinute5DayData(hisTime, stockData, StockGraphType.Market.UK, callback, request);
    }

    /**
     * Private, so it is reached only through the two public overloads below. A new
     * UKStockKLineDataRequest is bound to the callback and sent to getKlineData with the remaining
     * arguments.
     */
    private static TPAsyncRequest fetchKlineData(int type, BaseStockData stockData, StockRealtimeData dicRealData, String beginDateStr, String curDateStr, int resultNum, int minute, String kLineStr, TPAsyncRequest.TPAsyncRequestCallback callback) {
        UKStockKLineDataRequest request = new UKStockKLineDataRequest(callback);
        return CmnKlineDataFetcher.getKlineData(type, stockData, dicRealData, beginDateStr, curDateStr, resultNum, minute, callback, request);
    }

    public static TPAsyncRequest fetchKlineData(int type, BaseStockData stockData, StockRealtimeData dicRealData, String beginDateStr, String curDateStr, int resultNum, int day, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // The period name is looked up from day through StockGraphType.getPeriodName, and day is
        // also passed in the minute slot.
        return fetchKlineData(type, stockData, dicRealData, beginDateStr, curDateStr, resultNum, day, StockGraphType.getPeriodName(day), callback);
    }

    public static TPAsyncRequest fetchKlineData(int type, BaseStockData stockData, StockRealtimeData dicRealData, String curDateStr, int resultNum, int subPeriod, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // Uses a null begin date and the fixed period name "day", with subPeriod in the minute
        // slot.
        return fetchKlineData(type, stockData, dicRealData, null, curDateStr, resultNum, subPeriod, "day", callback);
    }
}
