/*
 * Request object for querying the current day's orders; it logs a fixed message and returns the
 * today-order parser's result built from the reply text.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 提交查询今日委托请求
 */
public class GFGHQueryTodayOrderRequest extends TPAsyncRequest {
    private static String logTag = "test";

    public GFGHQueryTodayOrderRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        // Only a fixed message is logged; the reply text goes straight to the parser, which alone
        // decides what a null or empty reply gives.
        Log.e(logTag, "进行查询今日委托操作请求请求返回得到json数据");
        return GFGHRequestDataParser.parseTodayOrderData(responseData);

    }
}
