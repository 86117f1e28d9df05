/*
 * Provides minute and K-line fetches for the WH market. Each method builds a WH request bound to
 * the caller's callback and passes it to CmnMinuteDataFetcher or CmnKlineDataFetcher, whose
 * TPAsyncRequest is returned.
 */
package com.tencent.portfolio.stockpage.request.datafetcher;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.wh.WhBaseStockFsListDataRequest;
import com.tencent.portfolio.stockpage.request.wh.WhStockKLineDataRequest;

public class WhStockDataFetcher {

    /**
     * Minute data uses WhBaseStockFsListDataRequest with the fixed argument "d1". This class
     * offers no five-day or minute K-line variant.
     */
    public static TPAsyncRequest fetchMinuteData(int hisTime, BaseStockData stockData, StockRealtimeData dicRealData, TPAsyncRequest.TPAsyncRequestCallback callback) {
        WhBaseStockFsListDataRequest request = new WhBaseStockFsListDataRequest(callback, stockData, dicRealData, "d1");
        return CmnMinuteDataFetcher.getMinuteData(hisTime, stockData, StockGraphType.Market.WH, callback, request);
    }

    /**
     * This is the only K-line form here, so callers must always supply a begin date, and minute is
     * forwarded as given.
     */
    public static TPAsyncRequest fetchKlineData(int type, BaseStockData stockData, StockRealtimeData dicRealData, String beginDateStr, String curDateStr, int resultNum, int minute, TPAsyncRequest.TPAsyncRequestCallback callback) {
        WhStockKLineDataRequest request = new WhStockKLineDataRequest(callback);
        return CmnKlineDataFetcher.getKlineData(type, stockData, dicRealData, beginDateStr, curDateStr, resultNum, minute, callback, request);
    }
}
