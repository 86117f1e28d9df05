/*
 * Parses a level-two quote response into an HSLevelTwoStockData that wraps a StockRealtimeData
 * built from the stock set through setStockData. It returns null when no stock is set, when the
 * code field is non-zero, or when data or a non-empty quotes array is missing.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.level2http;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.HSLevelTwoStockData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSLevelTwoStockDataRequest extends TPAsyncRequest {
    private BaseStockData stockData = null;

    HSLevelTwoStockDataRequest(TPAsyncRequest.TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int serverCode, String encryptResponseData) {
        try {
            if (this.stockData == null) {
                return null;
            }
            JSONObject rootData = new JSONObject(encryptResponseData);
            if (rootData.getInt("code") != 0) {
                return null;
            }
            JSONObject data = rootData.optJSONObject("data");
            if (data == null) {
                return null;
            }
            if (!data.has("quotes")) {
                return null;
            }
            JSONArray quotes = data.getJSONArray("quotes");
            if (quotes == null || quotes.length() <= 0) {
                return null;
            }
            StockRealtimeData srData = new StockRealtimeData(this.stockData);
            // Only the first quote is read; any others are ignored.
            JSONObject json = (JSONObject) quotes.get(0);
            String symbol = json.optString("Symbol");
            // If the symbol differs from the stock code or realtimeLongHS is null, the L1Qt and
            // L2Qt fields are not parsed, but the unfilled snapshot is still returned.
            if (srData.mBsd.mStockCode.equals(symbol) && srData.realtimeLongHS != null) {
                StockDataParser.parseHsQuoteArray(json.getJSONArray("L1Qt"), srData.realtimeLongHS, this.stockData);
                StockDataParser.parseLevel2Hs(json.getJSONObject("L2Qt"), srData.realtimeLongHS);
            }
            HSLevelTwoStockData stockData = new HSLevelTwoStockData();
            stockData.setStockRealtimeData(srData);
            return stockData;
        } catch (Exception e) {
            // Any parse failure, such as a missing L1Qt array, is reported before returning null.
            reportException(e);
            return null;
        }
    }

    void setStockData(BaseStockData data) {
        this.stockData = data;
    }
}
