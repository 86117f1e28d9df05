/*
 * Routes minute, five-day minute, K-line and minute K-line requests for the HS market to the
 * shared CmnMinuteDataFetcher and CmnKlineDataFetcher helpers, each paired with an HS request
 * object bound to a callback. Single-day minute data alone takes a longer path. Its result is
 * caught by a wrapper callback, which may issue a second request to the proxy server's callAuction
 * endpoint. The wrapper then attaches that answer, or the value held in JHJJDataManager, to the
 * StockMinuteData before the caller is told. Each public method returns the TPAsyncRequest the
 * shared helper gives back.
 */
package com.tencent.portfolio.stockpage.request.datafetcher;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockJHJJDataJsonModel;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.hs.HSStockKLineDataRequest;
import com.tencent.portfolio.stockpage.request.hs.HsStockMinute5DayDataRequest;
import com.tencent.portfolio.stockpage.request.hs.HsStockMinuteDataRequest;
import com.tencent.portfolio.stockpage.request.hs.HsStockMinuteKlineDataRequest;

public class HsStockDataFetcher {

    /**
     * 获取集合竞价
     */
    private static void requestCallAuction(String stockCode, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // The stock code goes into the query string unchanged, after the host taken from
        // DomainManager's proxy server, and the dType value is fixed.
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/callAuction/get?stockCode=" + stockCode + "&dType=sec";

        TPReqLoginStruct req = new TPReqLoginStruct(url);
        // Success and failure of the common request are mapped onto onRequestComplete and
        // onReqeustFailed of the plain callback supplied by fetchMinuteData.
        new TPAsyncCommonRequest().sendRequest(req, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<StockJHJJDataJsonModel>() {

            @Override
            public void commonRequestSuccess(StockJHJJDataJsonModel stockJHJJDataJsonModel, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                handleCallAuction(stockJHJJDataJsonModel, reqStruct);
            }

            @Override
            public void commonRequestFail(int type, int errCode, String strErrorMessage, TPAsyncRequest.AsyncRequestStruct commonDoctorStruct) {
                callback.onReqeustFailed(commonDoctorStruct);
            }

            // The parsed model is not passed on; the receiver reads the result from the struct's
            // reqResultObj, which fetchMinuteData checks against StockJHJJDataJsonModel.
            public void handleCallAuction(StockJHJJDataJsonModel stockJHJJDataJsonModel,
                                          TPAsyncRequest.AsyncRequestStruct commonDoctorStruct) {
                callback.onRequestComplete(commonDoctorStruct);
            }
        });
    }

    /**
     * Wraps the caller's callback so a successful minute result can be enriched before delivery,
     * while failures of the minute request itself pass straight through. The code string computed
     * here is what the call auction endpoint receives, whereas JHJJDataManager is keyed by
     * getStockCodeStr().
     */
    public static TPAsyncRequest fetchMinuteData(int hisTime, final BaseStockData stockData, StockRealtimeData dicRealData, final TPAsyncRequest.TPAsyncRequestCallback callback) {
        final String stockCode = stockData.mStockCode.toString(12);

        TPAsyncRequest.TPAsyncRequestCallback directCallback = new TPAsyncRequest.TPAsyncRequestCallback() {
            @Override
            public void onRequestComplete(final TPAsyncRequest.AsyncRequestStruct arg) {
                // The second request is skipped when the result is not StockMinuteData or
                // JHJJDataManager says no request should be made for this stock and minute data.
                // In that case the stored value for the stock is attached and the caller gets the
                // minute result at once.
                if (!(arg.reqResultObj instanceof StockMinuteData) ||
                        !JHJJDataManager.INSTANCE.canRequestData(stockData, (StockMinuteData) arg.reqResultObj)) {
                    ((StockMinuteData) arg.reqResultObj).mJHJJminuteData = JHJJDataManager.INSTANCE.getData(stockData.getStockCodeStr());
                    callback.onRequestComplete(arg);
                    return;
                }

                // The outer arg is captured so the caller receives the minute-data struct rather
                // than the call auction struct, whatever the call auction outcome.
                requestCallAuction(stockCode, new TPAsyncRequest.TPAsyncRequestCallback() {

                    @Override
                    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct req) {
                        // Only a result of the expected model type is attached and saved under the
                        // stock code string, so later calls that skip the request can read it back
                        // through getData.
                        if (req.reqResultObj instanceof StockJHJJDataJsonModel) {
                            StockMinuteData minuteData = (StockMinuteData) arg.reqResultObj;
                            minuteData.mJHJJminuteData = (StockJHJJDataJsonModel) req.reqResultObj;
                            JHJJDataManager.INSTANCE.saveData(stockData.getStockCodeStr(), minuteData.mJHJJminuteData);
                        }
                        callback.onRequestComplete(arg);
                    }

                    @Override
                    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct req) {
                        // A failed call auction request does not fail the fetch: the minute data
                        // is still reported as complete, just without fresh call auction data.
                        callback.onRequestComplete(arg);
                    }
                });
            }

            @Override
            public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct arg) {
                callback.onReqeustFailed(arg);
            }
        };

        // The same wrapper goes to both the request and the shared helper, so the minute result
        // passes through the call auction step.
        HsStockMinuteDataRequest request = new HsStockMinuteDataRequest(directCallback, stockData, dicRealData);
        return CmnMinuteDataFetcher.getMinuteData(hisTime, stockData, StockGraphType.Market.HS,
                directCallback, request);
    }

    /**
     * This five-day variant uses the caller's callback directly and never fetches call auction
     * data.
     */
    public static TPAsyncRequest fetchMinute5DayData(int hisTime, final BaseStockData stockData, StockRealtimeData dicRealData, final TPAsyncRequest.TPAsyncRequestCallback callback) {
        HsStockMinute5DayDataRequest request = new HsStockMinute5DayDataRequest(callback, stockData, dicRealData);
        return CmnMinuteDataFetcher.getMinute5DayData(hisTime, stockData, StockGraphType.Market.HS, callback, request);
    }

    /**
     * Shared body of both fetchKlineData overloads; the value arriving as minute is the public
     * method's day or subPeriod.
     */
    private static TPAsyncRequest fetchKlineData2(int type, BaseStockData stockData, StockRealtimeData dicRealData, String beginDateStr, String curDateStr, int resultNum, int minute, TPAsyncRequest.TPAsyncRequestCallback callback) {
        HSStockKLineDataRequest request = new HSStockKLineDataRequest(callback);
        return CmnKlineDataFetcher.getKlineData(type, stockData, dicRealData, beginDateStr, curDateStr, resultNum, minute, callback, request);
    }

    public static TPAsyncRequest fetchKlineData(int type, BaseStockData stockData, StockRealtimeData dicRealData, String beginDateStr, String curDateStr, int resultNum, int day, TPAsyncRequest.TPAsyncRequestCallback callback) {
        return fetchKlineData2(type, stockData, dicRealData, beginDateStr, curDateStr, resultNum, day, callback);
    }

    public static TPAsyncRequest fetchKlineData(int type, BaseStockData stockData, StockRealtimeData dicRealData, String curDateStr, int resultNum, int subPeriod, TPAsyncRequest.TPAsyncRequestCallback callback) {
        // Passes null as the begin date and forwards every other argument unchanged.
        return fetchKlineData2(type, stockData, dicRealData, null, curDateStr, resultNum, subPeriod, callback);
    }

    /**
     * Minute K-lines use their own HS request class and the helper's getMinuteKlineData entry
     * rather than getKlineData.
     */
    public static TPAsyncRequest fetchMinuteKlineData(int type, BaseStockData stockData, StockRealtimeData dicRealData, String curDateStr, int resultNum, int minute, TPAsyncRequest.TPAsyncRequestCallback callback) {
        HsStockMinuteKlineDataRequest request = new HsStockMinuteKlineDataRequest(callback);
        return CmnKlineDataFetcher.getMinuteKlineData(type, stockData, dicRealData, curDateStr, resultNum, minute, callback, request);
    }
}
