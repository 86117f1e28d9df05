/*
 * Fetches one stock's historical minute data and parses the reply on a worker thread, from JSON or
 * protobuf, into a StockMinuteData. Both parsers wrap the result around the stock given to
 * setBaseStockData, so that call has to come before the response is parsed; otherwise the result
 * carries a null stock.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.HistoryMinute;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONObject;

/**
 * description: 历史分时信息
 */
public class HSStockHistoryMinuteDataRequest extends TPAsyncRequest {
    public HSStockHistoryMinuteDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    private BaseStockData baseStockData = null;
    public void setBaseStockData(BaseStockData base) {
        baseStockData = base;
    }

    /**
     * A reply missing "code" makes getInt throw; the exception is reported and null is returned,
     * just as for a non-zero code or missing data.
     */
    @Override
    public Object inThreadParseResponseData(int responseCode, String respMsg) {
        try {
            JSONObject root = new JSONObject(respMsg);
            if (root.getInt("code") == 0) {
                JSONObject data = root.optJSONObject("data");
                if (data == null) return null;
                StockMinuteData stockMinuteData = new StockMinuteData();

                stockMinuteData.mBaseStockData = baseStockData;
                stockMinuteData.mRealtimeData = new StockRealtimeData(baseStockData);
                stockMinuteData.minuteData = StockDataParser.parseMinuteDataJson(data,baseStockData,true);
                return stockMinuteData;
            }
        } catch (Exception ignored) {
            reportException(ignored);
        }
        return null;

    }

    @Override
    public Object inThreadParseResponseData(int responseCode, PbRespMsg msg) {
        try {
            HistoryMinute.HistoryMinuteResponse hku = HistoryMinute.HistoryMinuteResponse.parseFrom(msg.responseData);
            // The decoded message is kept on msg before the code check, so it stays available even
            // when null is returned.
            msg.pbMsg = hku;
            if (hku.getCode() == 0) {
                if (hku.getData() == null) return null;
                StockMinuteData stockMinuteData = new StockMinuteData();
                stockMinuteData.mBaseStockData = baseStockData;
                stockMinuteData.mRealtimeData = new StockRealtimeData(baseStockData);
                stockMinuteData.minuteData = StockDataParser.parseMinuteDataPb(hku.getData(),baseStockData);
                return stockMinuteData;
            }
        } catch (Exception ignored) {
            // Failures here are only printed, not passed to reportException as in the JSON path.
            ignored.printStackTrace();
        }
        return null;
    }
}
