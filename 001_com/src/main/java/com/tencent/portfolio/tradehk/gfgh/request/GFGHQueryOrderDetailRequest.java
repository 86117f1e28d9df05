/*
 * Request object for querying the details of one order; it logs that the reply has come back and
 * returns the result of the order-detail parser.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 查询委托详情请求
 */
public class GFGHQueryOrderDetailRequest extends TPAsyncRequest {
    private static String logTag = "test";

    public GFGHQueryOrderDetailRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        // Unlike the balance, history and holding requests, this logs no reply length, so the log
        // shows only that a reply came back.
        Log.e(logTag, "进行查询委托详情操作请求请求返回");
        return GFGHRequestDataParser.parseOrderDetailData(responseData);

    }
}
