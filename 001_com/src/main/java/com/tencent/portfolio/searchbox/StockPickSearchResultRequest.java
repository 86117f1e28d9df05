/*
 * Parses the body of the stock-pick search request into a SearchStockPickData. A null body returns
 * null; otherwise the JSON must carry code 0 and a data array before
 * StockPickSearchParserUtil.parseItems runs. A missing or non-zero code, a missing array, or
 * malformed JSON (passed to reportException) each yield an empty result object rather than null.
 */
package com.tencent.portfolio.searchbox;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.searchbox.data.SearchStockPickData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股票搜索关键词结果请求
 */
public class StockPickSearchResultRequest extends TPAsyncRequest {

    StockPickSearchResultRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String data) {
        SearchStockPickData results = new SearchStockPickData();
        if (data == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(data);
            // code defaults to -1, so a response without it is treated as a failure.
            int retcode = object.optInt("code", -1);
            if (retcode == 0) { //成功
                JSONArray dataArray = object.optJSONArray("data");
                if (dataArray != null){
                    StockPickSearchParserUtil parserUtil = new StockPickSearchParserUtil();
                    results = parserUtil.parseItems(dataArray); //解析搜索关键词结果
                }
            }
        } catch (JSONException e) {
            reportException(e);
        }
        return results;
    }
}
