/*
 * Request object for submitting a buy or sell order; its parse step logs a fixed message and hands
 * the reply text to the buy-or-sell parser.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 提交买卖下单请求
 */
public class GFGHBuyOrSellOrderRequest extends TPAsyncRequest {
    private static String logTag = "test";

    public GFGHBuyOrSellOrderRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        Log.e(logTag, "进行买卖下单操作请求请求返回得到json数据");
        return GFGHRequestDataParser.parseBuyOrSellOrderInfoData(responseData);

    }
}
