/*
 * Parses a five-day minute-chart reply for one UK stock on the worker thread into a
 * StockMinute5DayData that refers to the caller's stock and realtime objects. The stock's entry
 * under "data" may carry a "qt" quote, a "data" array of minute points and an "introduce" text.
 * These update the shared realtimeLongUK, the result's minute5DayData and the shared brief. A
 * nonzero code, a missing data object or any exception gives null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

public class UKStockMinute5DayDataRequest extends TPAsyncRequest {
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;

    public UKStockMinute5DayDataRequest(TPAsyncRequestCallback callback) {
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
            // realtimeData must be set before the request runs, because a null here ends the parse
            // with a null result.
            resultObj.mRealtimeData.setBaseStockData(this.stockData);
            JSONObject rootJ = new JSONObject(qtServerDataStr);
            if (rootJ.getInt("code") != 0) {
                return null;
            }
            JSONObject dataJ = rootJ.optJSONObject("data");
            if (dataJ == null) {
                return null;
            }
            // The entry is keyed by the code from toString(12); a missing entry throws and gives
            // null.
            JSONObject dataStockJ = dataJ.getJSONObject(this.stockData.mStockCode.toString(12));
            if (dataStockJ != null) {
                // The quote is parsed before the minute points because the five-day parsers below
                // read realtimeLongUK.cqYesterday. What parseUkRealtime writes there is therefore
                // what they receive.
                if (dataStockJ.has("qt")) {
                    JSONObject qtJ = dataStockJ.getJSONObject("qt");
                    if (qtJ != null) {
                        StockDataParser.parseUkRealtime(requestCode == 0, qtJ, this.realtimeData.realtimeLongUK, this.stockData);
                    }
                }
                if (dataStockJ.has("data")) {
                    JSONArray data5DayJ = dataStockJ.getJSONArray("data");
                    if (data5DayJ != null) {
                        // The parser is chosen by the first true check in the order isFtCN,
                        // isFtIT, isFtEU, isFtMY. A stock matching none of them falls through to
                        // parseMinute5DayFor511.
                        if (this.stockData.isFtCN()) {
                            resultObj.minute5DayData = StockDataParser.parseMinute5DayFor242Alt(data5DayJ, resultObj.mRealtimeData.realtimeLongUK.cqYesterday);
                        } else if (this.stockData.isFtIT()) {
                            resultObj.minute5DayData = StockDataParser.parseMinute5DayFor516(data5DayJ, resultObj.mRealtimeData.realtimeLongUK.cqYesterday);
                        } else if (this.stockData.isFtEU()) {
                            resultObj.minute5DayData = StockDataParser.parseMinute5DayFor511Alt(data5DayJ, resultObj.mRealtimeData.realtimeLongUK.cqYesterday);
                        } else if (this.stockData.isFtMY()) {
                            resultObj.minute5DayData = StockDataParser.parseMinute5DayFor362(data5DayJ, resultObj.mRealtimeData.realtimeLongUK.cqYesterday);
                        } else {
                            resultObj.minute5DayData = StockDataParser.parseMinute5DayFor511(data5DayJ, resultObj.mRealtimeData.realtimeLongUK.cqYesterday);
                        }
                    }
                    // cqToday is copied only when a parser produced a result; a missing or
                    // unparsed array leaves minute5DayData unset.
                    if (resultObj.minute5DayData != null) {
                        resultObj.minute5DayData.cqToday = this.realtimeData.realtimeLongUK.cqToday;
                    }
                }
                // optString here writes the text into the shared realtime object, not into the
                // result.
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
