/*
 * Turns the response text into a CHSDaPanHSStockDataInfo using Gson, which matches JSON keys to
 * that class's fields. There is no catch here, so a malformed response leaves this method as a
 * Gson exception.
 */
package com.tencent.portfolio.market.request;

import com.google.gson.Gson;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CHSDaPanHSStockDataInfo;

public class CCybDaPanDataListRequest extends TPAsyncRequest {

    public CCybDaPanDataListRequest(TPAsyncRequest.TPAsyncRequestCallback listener) {
        super(listener);
    }

    @Override
    public Object inThreadParseResponseData(int request_ID, String responseString) {
        CHSDaPanHSStockDataInfo result = new Gson().fromJson(responseString, CHSDaPanHSStockDataInfo.class);
        return result;
    }

}
