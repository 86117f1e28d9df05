/*
 * Hands the raw response body to a new Gson instance and returns the resulting
 * CHSDaPanGaiLianHangYeDataInfo; field mapping comes from that class, and nothing here inspects a
 * status or catches errors.
 */
package com.tencent.portfolio.market.request;

import com.google.gson.Gson;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CHSDaPanGaiLianHangYeDataInfo;

/**
 *
 * A股  行业股票列表请求
 *
 */
public class CHSDaPanHSIndustryListRequest extends TPAsyncRequest {

    public CHSDaPanHSIndustryListRequest(TPAsyncRequestCallback objCallback) {
        super(objCallback);
    }

    @Override
    public Object inThreadParseResponseData(int callbackIndex, String dataJsonString) {
        Gson gson = new Gson();
        return gson.fromJson(dataJsonString, CHSDaPanGaiLianHangYeDataInfo.class);
    }
}
