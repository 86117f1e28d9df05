/*
 * Wraps a real-time quote request. The caller stores the stock via setReqStockData before the
 * response arrives, and the parser uses that stock to turn the raw quote string into a
 * RealtimeLongHS.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.request.StockDataParser;

public class HSRealtimeDataRequest extends TPAsyncRequest {

    private BaseStockData mReqStockData;

    public HSRealtimeDataRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
        mReqStockData = null;

    }

    public void setReqStockData(BaseStockData stock) {
        this.mReqStockData = stock;
    }

    public BaseStockData reqStockData() {
        return mReqStockData;
    }

    @Override
    public Object inThreadParseResponseData(int requestID, String responseString) {
        // This fresh object is replaced by the parser's result; if parsing throws, the exception
        // is reported and null is returned instead.
        RealtimeLongHS sRealtimeHsData = new RealtimeLongHS();
        try {
            sRealtimeHsData = StockDataParser.parseHsQuoteString(responseString, mReqStockData);
        } catch (Exception e) {
            reportException(e);
            return null;
        }
        return sRealtimeHsData;
    }


}
