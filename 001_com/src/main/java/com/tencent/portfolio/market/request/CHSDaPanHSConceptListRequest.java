/*
 * Maps the entire response body onto CHSDaPanGaiLianHangYeDataInfo with a fresh Gson, without
 * checking a status code first; whatever that class declares is filled and the rest is ignored.
 */
package com.tencent.portfolio.market.request;

import com.google.gson.Gson;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CHSDaPanGaiLianHangYeDataInfo;

/**
 *
 * A股  概念股票列表请求
 *
 */
public class CHSDaPanHSConceptListRequest extends TPAsyncRequest {

    public CHSDaPanHSConceptListRequest(TPAsyncRequestCallback objCallback) {
        super(objCallback);
    }

    @Override
    public Object inThreadParseResponseData(int callbackIndex, String dataJsonString) {
        Gson gson = new Gson();
        return gson.fromJson(dataJsonString, CHSDaPanGaiLianHangYeDataInfo.class);
    }
}
