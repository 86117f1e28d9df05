/*
 * Deserializes the full response body into CHSDaPanHSStockDataInfo with a new Gson instance; that
 * class's fields decide what is read, and no status check or exception handling is done here.
 */
package com.tencent.portfolio.market.request;

import com.google.gson.Gson;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CHSDaPanHSStockDataInfo;

/**
 *
 * A股：股票数据列表请求
 *
 */
public class CHSDaPanHSStockDataListRequest extends TPAsyncRequest {

    public CHSDaPanHSStockDataListRequest(TPAsyncRequestCallback objCallback) {
        super(objCallback);
    }

    @Override
    public Object inThreadParseResponseData(int callbackIndex, String dataJsonString) {
        Gson gson = new Gson();
        return gson.fromJson(dataJsonString, CHSDaPanHSStockDataInfo.class);
    }
}
