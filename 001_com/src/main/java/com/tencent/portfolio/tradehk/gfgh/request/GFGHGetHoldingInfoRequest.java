/*
 * Request object for fetching holdings; it logs the size of the reply text and returns the object
 * that the holding parser builds from the reply.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 获取持仓信息请求
 */
public class GFGHGetHoldingInfoRequest extends TPAsyncRequest {
    private static String logTag = "test";

    public GFGHGetHoldingInfoRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        // A null reply gives length 0 in the log rather than an exception, and the parser below
        // still receives that null as it is.
        Log.e(logTag, "进行获取持仓信息请求返回得到json数据, 长度为:" + (responseData == null ? 0 : responseData.length()));
        return GFGHRequestDataParser.parseHoldingInfoData(responseData);

    }
}
