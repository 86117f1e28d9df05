/*
 * Parses a single-day minute-chart reply for one UK stock on the worker thread into a
 * StockMinuteData that refers to the caller's stock and realtime objects. It reads the stock's
 * entry under "data", updates the shared UK quote from "qt", and parses the "data" minute points.
 * It then stores any "introduce" text as the shared brief. A nonzero code, a missing data object
 * or any exception gives null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONObject;

public class UKStockMinuteDataRequest extends TPAsyncRequest {
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;

    public UKStockMinuteDataRequest(TPAsyncRequestCallback callback) {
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
        StockMinuteData resultObj = new StockMinuteData();
        resultObj.mBaseStockData = this.stockData;
        resultObj.mRealtimeData = this.realtimeData;
        String qtServerDataStr = dataStr;
        try {
            // A null realtimeData throws here and gives a null result, so it must be set before
            // the request runs.
            resultObj.mRealtimeData.setBaseStockData(this.stockData);
            JSONObject rootJ = new JSONObject(qtServerDataStr);
            if (rootJ.getInt("code") != 0) {
                return null;
            }
            JSONObject dataJ = rootJ.optJSONObject("data");
            if (dataJ == null) {
                return null;
            }
            // The entry key is the code from toString(12); without it getJSONObject throws and the
            // result is null.
            JSONObject dataStockJ = dataJ.getJSONObject(this.stockData.mStockCode.toString(12));
            if (dataStockJ != null) {
                // Parsing the quote first means that parseMinuteData below receives the
                // cqYesterday value as updated by parseUkRealtime.
                if (dataStockJ.has("qt")) {
                    JSONObject qtJ = dataStockJ.getJSONObject("qt");
                    if (qtJ != null) {
                        StockDataParser.parseUkRealtime(requestCode == 0, qtJ, this.realtimeData.realtimeLongUK, this.stockData);
                    }
                }
                if (dataStockJ.has("data")) {
                    // Unlike the five-day reply, "data" here is a single object, not an array.
                    JSONObject dataMinuteJ = dataStockJ.getJSONObject("data");
                    if (dataMinuteJ != null) {
                        resultObj.minuteData = StockDataParser.parseMinuteData(dataMinuteJ, this.realtimeData.realtimeLongUK.cqYesterday);
                        // Both adjustment values are copied from the shared quote onto the minute
                        // data after parsing. If parseMinuteData gave null, this line throws and
                        // the whole result becomes null.
                        resultObj.minuteData.cqToday = this.realtimeData.realtimeLongUK.cqToday;
                        resultObj.minuteData.cqYesterday = this.realtimeData.realtimeLongUK.cqYesterday;
                    }
                }
                // The brief is written into the shared realtime object, not into the result.
                if (dataStockJ.has("introduce")) {
                    this.realtimeData.brief = dataStockJ.optString("introduce");
                }
            }
            return resultObj;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
