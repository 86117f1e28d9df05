/*
 * Parses a minute-chart response for a stock into StockMinuteData. It updates the realtime
 * object's WH section from the qt block and builds the minute series from the data block. The
 * stock and the realtime object must be set through the setters before the parse. When parsing
 * fails it reports the exception and also reports a trimmed slice of the raw response text.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.Locale;

import org.json.JSONObject;

public class WHStockMinuteDataRequest extends TPAsyncRequest {
    private BaseStockData baseStockData = null;
    private StockRealtimeData realtimeData = null;

    public WHStockMinuteDataRequest(TPAsyncRequestCallback callback) {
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
        StockMinuteData minuteData = new StockMinuteData();
        minuteData.mBaseStockData = this.baseStockData;
        minuteData.mRealtimeData = this.realtimeData;
        try {
            minuteData.mRealtimeData.setBaseStockData(minuteData.mBaseStockData);

            JSONObject baseObject = new JSONObject(data);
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
                        StockDataParser.parseWhRealtime(errCode == 0, qtObject, realtimeData.realtimeLongWH, baseStockData);
                    }
                }

                // 分时数据
                if (quotesObject.has("data")) {
                    JSONObject dataTimeDataObject = quotesObject.getJSONObject("data");
                    if (dataTimeDataObject != null) {

                        // This only measures the minute parse in milliseconds and logs the
                        // duration; the result does not depend on it.
                        long start = System.currentTimeMillis();
                        minuteData.minuteData = StockDataParser.parseMinuteData(dataTimeDataObject, realtimeData.realtimeLongWH.cqYesterday);
                        long end = System.currentTimeMillis();

                        QLog.de("dalvikvm", String.format(Locale.US, "ParseMiniteData:%d", (end - start)));
                        // The cq values are copied onto the series after the parse, which itself
                        // took cqYesterday as an input.
                        minuteData.minuteData.cqToday = realtimeData.realtimeLongWH.cqToday;
                        minuteData.minuteData.cqYesterday = realtimeData.realtimeLongWH.cqYesterday;
                    }
                }
            }
            // Returned even when qt or data were absent, in which case the corresponding parts are
            // simply not filled.
            return minuteData;
        } catch (Exception ex) {
            reportException(ex);
            // The reported slice depends on where the marker "v_ff_" sits. Beyond position 100,
            // the 100 characters before it are kept with a leading "...", so pos 250 gives "..."
            // plus characters 150 to 249. At 1 to 100, everything before it is kept, so pos 40
            // gives characters 0 to 39. At 0, at most the first 100 characters are kept. When the
            // marker is absent, null is reported.
            int pos = data.indexOf("v_ff_");
            if (pos > 0) {
                if (pos > 100) {
                    data = data.substring(pos - 100, pos);
                    data = "..." + data;
                } else {
                    data = data.substring(0, pos);
                }
            } else if (pos == 0) {
                if (data.length() > 100) {
                    data = data.substring(0, 100);
                }
            } else {
                data = null;
            }
            reportUrlBindData(data);
            return null;
        }
    }
}
