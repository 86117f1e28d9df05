/*
 * Starts the realtime and chart request for one stock and keeps the id of the request that is
 * running. Each new request cancels the one before it through the shared call center. The stock's
 * market decides which push manager or call center serves the request. The stored id is also what
 * `cancelRequest` uses.
 */
package com.tencent.portfolio.graphics.view;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.stockdetails.push.hk.HkLevelTwoDataPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.StockDetailPushManager;
import com.tencent.portfolio.stockdetails.pushStockdetailUs.StockDetailPushUsManager;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

public class HStockDataSource {
    private int requestId;

    /**
     * The previous request is cancelled first, and the realtime data is registered under the stock
     * code with the value 6. Hong Kong and Shanghai-Shenzhen stocks pass the inverse of
     * `autoPush`, while US and the other markets get no push flag. If no market branch matches, no
     * request is made and `requestId` keeps the id that was just cancelled.
     */
    public void requestStockData(BaseStockData stockData, StockRealtimeData realtimeData, boolean autoPush, int requestMinute, final StockDataCallCenter.GetStockDataCallback callback) {
        StockDataCallCenter.getInstance().cancelRequest(this.requestId);
        GGraphDataRegister.register(stockData.mStockCode, 6, realtimeData);
        if (stockData.isHKMarket()) {
            this.requestId = HkLevelTwoDataPushManager.getInstance().requestStockData(stockData, realtimeData, requestMinute, callback, autoPush ? false : true);
        } else if (stockData.isHSMarket() || stockData.isCsZs()) {
            this.requestId = StockDetailPushManager.getInstance().requestPushData(stockData, realtimeData, requestMinute, callback, autoPush ? false : true);
        } else if (stockData.isUSMarket()) {
            this.requestId = StockDetailPushUsManager.getInstance().requestStockDetail(stockData, realtimeData, requestMinute, callback);
        } else if (stockData.isFutures() || stockData.isHkOMDDFutures() || stockData.isFTSE() || stockData.isWH() || stockData.isUKMarket() || stockData.isSpotGoods()) {
            this.requestId = StockDataCallCenter.getInstance().requestStockData(stockData, realtimeData, requestMinute, callback);
        }
    }

    /**
     * Cancels the previous request before overwriting its id.
     */
    public void requestStockDataBySession(BaseStockData stockData, StockRealtimeData realtimeData, String sessionId, int requestMinute, final StockDataCallCenter.GetStockDataCallback callback) {
        cancelRequest();
        this.requestId = StockDataCallCenter.getInstance().requestStockDataWithSession(stockData, realtimeData, sessionId, requestMinute, callback);
    }

    /**
     * Cancelling goes through `StockDataCallCenter` whichever manager issued the request.
     */
    public void cancelRequest() {
        StockDataCallCenter.getInstance().cancelRequest(this.requestId);
    }
}
