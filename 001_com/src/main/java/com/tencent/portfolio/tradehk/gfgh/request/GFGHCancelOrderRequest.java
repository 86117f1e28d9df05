/*
 * Request object for cancelling an order; it logs a fixed message and parses the reply with the
 * parser method that is shared with amendment.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 取消订单请求
 */
public class GFGHCancelOrderRequest extends TPAsyncRequest {
    private static String logTag = "test";

    public GFGHCancelOrderRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        Log.e(logTag, "进行取消订单操作请求请求返回得到json数据");
        // This is the same parser call as in the amend request, so both replies give the same
        // result type and any change to that parser affects both.
        return GFGHRequestDataParser.parseAmendOrCancelOrderData(responseData);

    }
}
