/*
 * Parses a JSON reply whose data object maps stock codes to a status string, and applies each
 * entry to the shared StockHGTStatus list: "1" adds the code and any other value removes it. The
 * returned 1 or null is the parse result handed back to the base request class.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.stockpage.data.StockHGTStatus;

import java.util.Iterator;

import org.json.JSONObject;

public class HGTQueryRequest extends TPAsyncRequest {

    public HGTQueryRequest(TPAsyncRequest.TPAsyncRequestCallback tpAsyncRequestCallback) {
        super(tpAsyncRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int reqHashCode, String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            // A non-zero code stops parsing before any stock is touched, so {"code":1,...} changes
            // nothing.
            if (jsonObj.getInt("code") != 0)
                return null;
            JSONObject dataObj = jsonObj.optJSONObject("data");
            if (dataObj == null)
                return null;
            Iterator<String> it = dataObj.keys();
            while (it.hasNext()) {
                String stockCode = it.next();
                String tradeStatus = dataObj.getString(stockCode);
                // Only the exact string "1" counts, so "0", "" and "2" all remove the code.
                if (tradeStatus.equals("1")) {//可以买
                    StockHGTStatus.getInstance().addStock(stockCode);
                } else {
                    StockHGTStatus.getInstance().removeStock(stockCode);
                }
            }
            return 1;
        } catch (Exception e) {
            // Entries applied before the exception stay in StockHGTStatus, because updates happen
            // one key at a time.
            reportException(e);
            return null;
        }
    }
}
