/*
 * Request whose background parse turns the raw response into a RealtimeLongUS through
 * StockDataParser, using the stock set by setStockData as context. A parse exception is reported
 * and gives null.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongUS;

public class RealtimeDataUSRequest extends TPAsyncRequest {

    private BaseStockData stockData = null;

    //成功解析并返回的数据
    @Override
    public Object inThreadParseResponseData(int reqHashCode, String rspString) {
        RealtimeLongUS result = new RealtimeLongUS();
        try {
            // setStockData must be called before the request runs; otherwise stockData is passed
            // as null.
            result = StockDataParser.parseRealtimeDataUS(rspString, stockData);
        } catch (Exception e) {
            reportException(e);
            result = null;
        }
        return result;
    }

    public void setStockData(BaseStockData data) {
        stockData = data;
    }

    public RealtimeDataUSRequest(TPAsyncRequest.TPAsyncRequestCallback tpAsyncRequestCallback) {
        super(tpAsyncRequestCallback);

    }

}
