/*
 * Parses a raw HS quote response on the request's worker thread by passing the text, and the stock
 * set through setStockData, to StockDataParser.parseHsQuoteString. Any exception during parsing is
 * reported and gives a null result.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;

public class RealtimeDataHSRequest extends TPAsyncRequest {
    private BaseStockData stockData = null;

    public RealtimeDataHSRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setStockData(BaseStockData baseStockData) {
        this.stockData = baseStockData;
    }

    @Override
    public Object inThreadParseResponseData(int request_code, String response_str) {
        new RealtimeLongHS();
        try {
            return StockDataParser.parseHsQuoteString(response_str, this.stockData);
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
