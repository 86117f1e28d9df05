/*
 * Parses one Hong Kong stock's minute-chart response into a StockMinuteData that points at the
 * caller's stock and realtime objects. The caller must call both setters before the parse runs.
 * The parse writes the quote, warrant, fund and "vcm" values straight into
 * realtimeData.realtimeLongHK. The minute series is built last and reads the cq values left there.
 * Any thrown error is reported and gives null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONObject;

public class HKStockMinuteDataRequest extends TPAsyncRequest {
    /**
     * Both fields must be set before parsing. If either is null the parse throws, and the catch
     * turns that into a null result.
     */
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;
    public HKStockMinuteDataRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setStockData(BaseStockData data) {
        this.stockData = data;
    }

    public void setRealtimeData(StockRealtimeData data) {
        this.realtimeData = data;
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String dataStr) {
        StockMinuteData result = new StockMinuteData();
        result.mBaseStockData = this.stockData;
        result.mRealtimeData = this.realtimeData;
        try {
            this.realtimeData.setBaseStockData(this.stockData);

            // parse json
            JSONObject jsonObj = new JSONObject(dataStr);
            int errorCode = jsonObj.getInt("code");
            // A non-zero server code, or a missing or non-object "data" member, returns null
            // without reporting. Only thrown errors reach reportException.
            if (errorCode != 0) {
                return null;
            }

            JSONObject dataJson = jsonObj.optJSONObject("data");
            if (dataJson == null) {
                return null;
            }

            // The stock's code string is the key. If it is absent, getJSONObject throws and the
            // catch returns null.
            JSONObject stockDataJson = (JSONObject) dataJson.getJSONObject(this.stockData.mStockCode.toString(12));
            if (stockDataJson != null) {
                // <editor-fold desc="realtime, warrantInfo, funddata, vcm">
                if (stockDataJson.has("qt")) {
                    JSONObject realtimeInfo = stockDataJson.getJSONObject("qt");
                    if (realtimeInfo != null) {
                        StockDataParser.parseHkRealtimeDirect(resultCode == 0, realtimeInfo, this.realtimeData.realtimeLongHK, this.stockData);
                    }
                }
                if (stockDataJson.has("warrantInfo")) {
                    JSONObject warrantInfo = stockDataJson.getJSONObject("warrantInfo");
                    if (warrantInfo != null) {
                        StockDataParser.parseWarrantData(warrantInfo, this.realtimeData.realtimeLongHK);
                    }
                }

                /* 记录基金相关信息 */
                if (stockDataJson.has("funddata")) {
                    JSONObject fundDataJson = stockDataJson.optJSONObject("funddata");
                    if (fundDataJson != null) {
                        StockDataParser.parseFundData(fundDataJson, this.realtimeData.realtimeLongHK);
                    }
                }
                if (stockDataJson.has("vcm")) {
                    // Cleared to empty when the key is missing, so a value from an earlier
                    // response parsed into the same realtime object does not linger.
                    this.realtimeData.realtimeLongHK.stockFusingDescrible = stockDataJson.optString("vcm");
                } else {
                    this.realtimeData.realtimeLongHK.stockFusingDescrible = "";
                }

                // </editor-fold>

                // <editor-fold desc="minute data">
                if (stockDataJson.has("data")) {
                    JSONObject minuteDataInfo = stockDataJson.getJSONObject("data");
                    if (minuteDataInfo != null) {
                        // Runs after the qt section, so cqYesterday here and both cq values copied
                        // below are whatever that section left in realtimeLongHK.
                        result.minuteData = StockDataParser.parseMinuteData(minuteDataInfo, this.realtimeData.realtimeLongHK.cqYesterday);
                        result.minuteData.cqToday = this.realtimeData.realtimeLongHK.cqToday;
                        result.minuteData.cqYesterday = this.realtimeData.realtimeLongHK.cqYesterday;
                    }
                }
                // </editor-fold>
            }

        } catch (Exception e) {
            // Realtime fields already written before the failure stay changed, even though the
            // caller receives null.
            this.reportException(e);
            result = null;
        }

        return result;
    }

}
