/*
 * Parses a US-stock response that carries both realtime quote fields and intraday minute data into
 * one StockMinuteData. The caller must set the stock and the realtime object with the two setters
 * before the request runs. The parse updates that realtime object's US section in place and
 * attaches both the stock and the realtime object to the result. The JSON is read as code, then
 * data, then the entry keyed by the stock code; that entry's qt, data and pandata blocks are each
 * optional.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONObject;

public class USStockMinuteDataRequest extends TPAsyncRequest {
    private BaseStockData baseStockData = null;
    private StockRealtimeData realtimeData = null;

    public USStockMinuteDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setBaseStockData(BaseStockData stockData) {
        this.baseStockData = stockData;
    }

    public void setRealtimeData(StockRealtimeData realtimeData) {
        this.realtimeData = realtimeData;
    }

    @Override
    public Object inThreadParseResponseData(int errCode, String data) {
        // Any failure lands in the catch and yields null rather than a partial result, including
        // setters that were never called (realtimeData null) or a key that getJSONObject cannot
        // find.
        StockMinuteData minuteData = new StockMinuteData();
        minuteData.mBaseStockData = this.baseStockData;
        minuteData.mRealtimeData = this.realtimeData;
        try {
            minuteData.mRealtimeData.setBaseStockData(minuteData.mBaseStockData);

            JSONObject baseObject = new JSONObject(data);
            // A nonzero code or an absent data object ends the parse with null, and no exception
            // is reported.
            int retCode = baseObject.getInt("code");
            if (retCode != 0)
                return null;
            JSONObject dataObject = baseObject.optJSONObject("data");
            if (dataObject == null)
                return null;
            JSONObject quotesObject = dataObject.getJSONObject(this.baseStockData.mStockCode.toString(12));
            if (quotesObject != null) {
                // 基本指标数据
                if (quotesObject.has("qt")) {
                    JSONObject qtObject = quotesObject.getJSONObject("qt");
                    if (qtObject != null) {
                        // The minute block below reads cqYesterday and cqToday from the same
                        // realtimeLongUS object passed here, so it sees whatever this call leaves
                        // there. errCode == 0 is passed to the parser as a flag.
                        StockDataParser.parseUsRealtime(errCode == 0, qtObject, realtimeData.realtimeLongUS, baseStockData);
                    }
                }

                // 分时数据
                if (quotesObject.has("data")) {
                    JSONObject dataTimeDataObject = quotesObject.getJSONObject("data");
                    if (dataTimeDataObject != null) {
                        minuteData.minuteData = StockDataParser.parseMinuteData(dataTimeDataObject, realtimeData.realtimeLongUS.cqYesterday);
                        minuteData.minuteData.cqToday = realtimeData.realtimeLongUS.cqToday;
                        minuteData.minuteData.cqYesterday = realtimeData.realtimeLongUS.cqYesterday;
                    }
                }

                // 美股盘前数据
                if (quotesObject.has("pandata")) {
                    JSONObject afterOpenDataObject = quotesObject.getJSONObject("pandata");
                    if (afterOpenDataObject != null) {
                        // Pre-market data is stored on the shared realtime object, not on
                        // minuteData.
                        realtimeData.realtimeLongUS.usMarketBefore = StockDataParser.parseUsMarketBefore(afterOpenDataObject);
                    }
                }

            }
        } catch (Exception ex) {
            reportException(ex);
            return null;
        }
        // This is reached even when none of the blocks were present; in that case
        // minuteData.minuteData is never assigned here.
        return minuteData;
    }
}
