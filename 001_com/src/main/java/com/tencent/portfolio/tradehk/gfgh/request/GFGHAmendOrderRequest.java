/*
 * Request object for amending an order; it turns the server's reply text into a result through the
 * parser method that is shared with order cancellation.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 改单请求
 */
public class GFGHAmendOrderRequest extends TPAsyncRequest {
    private static String logTag = "HKTrade";

    public GFGHAmendOrderRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        Log.e(logTag, "进行修改订单操作请求请求返回得到json数据");
        // This is the same parser call as in the cancel request, so amend and cancel replies are
        // read the same way and give the same result type.
        return GFGHRequestDataParser.parseAmendOrCancelOrderData(responseData);

    }
}
