/*
 * Request object for fetching account balance information; it logs the size of the reply text and
 * then returns whatever the balance parser builds from it.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 提交资金账号信息请求
 */
public class GFGHGetBalanceInfoRequest extends TPAsyncRequest {
    private static String logTag = "test";

    public GFGHGetBalanceInfoRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        // Only the length is logged, not the content; a null reply logs 0 instead of throwing, but
        // the null is still passed on to the parser.
        Log.e(logTag, "进行获取资金信息请求返回得到的json数据长度为:" + (responseData == null ? 0 : responseData.length()));
        return GFGHRequestDataParser.parseBalanceInfoData(responseData);

    }
}
