/*
 * Parses a five-day minute-chart reply for one US stock on the worker thread into a
 * StockMinute5DayData that refers to the caller's stock and realtime objects. From the stock's
 * entry under "data" it updates the shared US quote from "qt" and parses the "data" array with
 * parseMinute5DayFor391. It then stores pre-market data from "pandata". A nonzero code, a missing
 * data object or any exception gives null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

public class USStockMinute5DayDataRequest extends TPAsyncRequest {
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;

    public USStockMinute5DayDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    public void setRealtimeData(StockRealtimeData realtimeData) {
        this.realtimeData = realtimeData;
    }

    @Override
    public Object inThreadParseResponseData(int requestCode, String dataStr) {
        StockMinute5DayData resultObj = new StockMinute5DayData();
        resultObj.mBaseStockData = this.stockData;
        resultObj.mRealtimeData = this.realtimeData;
        String qtServerDataStr = dataStr;
        try {
            // realtimeData must be set before the request runs; a null here throws and gives a
            // null result.
            resultObj.mRealtimeData.setBaseStockData(this.stockData);
            JSONObject rootJ = new JSONObject(qtServerDataStr);
            if (rootJ.getInt("code") != 0) {
                return null;
            }
            JSONObject dataJ = rootJ.optJSONObject("data");
            if (dataJ == null) {
                return null;
            }
            // The key is the code from toString(12); a reply without it throws and gives null.
            JSONObject dataStockJ = dataJ.getJSONObject(this.stockData.mStockCode.toString(12));
            if (dataStockJ != null) {

                // The quote goes first, so parseMinute5DayFor391 below reads
                // realtimeLongUS.cqYesterday as updated by parseUsRealtime.
                if (dataStockJ.has("qt")) {
                    JSONObject qtJ = dataStockJ.getJSONObject("qt");
                    if (qtJ != null) {
                        StockDataParser.parseUsRealtime(requestCode == 0, qtJ, this.realtimeData.realtimeLongUS, this.stockData);
                    }
                }
                if (dataStockJ.has("data")) {
                    JSONArray data5DayJ = dataStockJ.getJSONArray("data");
                    if (data5DayJ != null) {
                        resultObj.minute5DayData = StockDataParser.parseMinute5DayFor391(data5DayJ, resultObj.mRealtimeData.realtimeLongUS.cqYesterday);
                    }
                    // cqToday is copied only when parsing produced data, so a missing array leaves
                    // minute5DayData unset.
                    if (resultObj.minute5DayData != null) {
                        resultObj.minute5DayData.cqToday = this.realtimeData.realtimeLongUS.cqToday;
                    }
                }
                // Pre-market data is written into the shared realtimeLongUS, not into the result,
                // and only when "pandata" is present.
                if (dataStockJ.has("pandata")) {
                    JSONObject pandataJSONObj = dataStockJ.getJSONObject("pandata");
                    if (pandataJSONObj != null) {
                        this.realtimeData.realtimeLongUS.usMarketBefore = StockDataParser.parseUsMarketBefore(pandataJSONObj);
                    }
                }
            }
            return resultObj;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
