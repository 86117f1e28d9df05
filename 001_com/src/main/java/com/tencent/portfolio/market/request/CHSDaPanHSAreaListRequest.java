/*
 * Deserializes the whole response body into CHSDaPanGaiLianHangYeDataInfo with a new Gson
 * instance, so that class's fields decide which keys are kept; no status check or error handling
 * happens here.
 */
package com.tencent.portfolio.market.request;

import com.google.gson.Gson;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CHSDaPanGaiLianHangYeDataInfo;

/**
 *
 * A股   地域股票列表请求
 *
 */
public class CHSDaPanHSAreaListRequest extends TPAsyncRequest {

    public CHSDaPanHSAreaListRequest(TPAsyncRequestCallback objCallback) {
        super(objCallback);
    }

    @Override
    public Object inThreadParseResponseData(int callbackIndex, String dataJsonString) {
        Gson gson = new Gson();
        return gson.fromJson(dataJsonString, CHSDaPanGaiLianHangYeDataInfo.class);
    }
}
