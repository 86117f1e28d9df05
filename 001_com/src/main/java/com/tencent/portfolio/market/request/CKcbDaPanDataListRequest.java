/*
 * Maps the whole response body straight onto CHSDaPanHSStockDataInfo with Gson, without consulting
 * errorCode or catching Gson's JsonSyntaxException.
 */
package com.tencent.portfolio.market.request;

import com.google.gson.Gson;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CHSDaPanHSStockDataInfo;

public class CKcbDaPanDataListRequest extends TPAsyncRequest {

    public CKcbDaPanDataListRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int errorCode, String responseData) {
        Gson gson = new Gson();
        // fromJson returns null for an empty body.
        CHSDaPanHSStockDataInfo dataInfo = gson.fromJson(responseData, CHSDaPanHSStockDataInfo.class);
        return dataInfo;
    }
}
