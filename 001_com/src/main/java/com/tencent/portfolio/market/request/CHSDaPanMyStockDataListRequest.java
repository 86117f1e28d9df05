/*
 * Converts the response body straight into CHSDaPanHSStockDataInfo with a fresh Gson instance,
 * using that class's fields for the mapping, with no status check or error handling in this
 * method.
 */
package com.tencent.portfolio.market.request;

import com.google.gson.Gson;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CHSDaPanHSStockDataInfo;

/**
 *
 * A股：自选股数据列表请求
 *
 */
public class CHSDaPanMyStockDataListRequest extends TPAsyncRequest {

    public CHSDaPanMyStockDataListRequest(TPAsyncRequestCallback objCallback) {
        super(objCallback);
    }

    @Override
    public Object inThreadParseResponseData(int callbackIndex, String dataJsonString) {
        Gson gson = new Gson();
        return gson.fromJson(dataJsonString, CHSDaPanHSStockDataInfo.class);
    }
}
