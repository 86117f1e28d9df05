/*
 * Turns a JSON reply into a StockReplaceData on the worker thread. A nonzero "code" gives null;
 * otherwise the four values are read from the nested "data" object.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockpage.data.StockReplaceData;

import org.json.JSONObject;

public class StockReplaceRequest extends TPAsyncRequest {
    public StockReplaceRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int requestCode, String dataStr) {
        try {
            JSONObject json = new JSONObject(dataStr);
            if (json.getInt("code") != 0) {
                return null;
            }
            json = json.getJSONObject("data");
            // getString throws when symbol, tmpSymbol or wording is missing, which lands in the
            // catch and gives null. optInt turns a missing stage into 0 instead.
            String symbol = json.getString("symbol");
            String tmpSymbol = json.getString("tmpSymbol");
            String wording = json.getString("wording");
            int stage = json.optInt("stage");
            StockReplaceData stockReplaceData = new StockReplaceData();
            stockReplaceData.symbol = symbol;
            stockReplaceData.tmpSymbol = tmpSymbol;
            stockReplaceData.wording = wording;
            stockReplaceData.stage = stage;
            return stockReplaceData;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
