/*
 * Request object for fetching trade history; it logs the size of the reply text and then hands
 * that text to the history parser for the result.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 提交获取历史记录请求
 */
public class GFGHGetHistoryInfoRequest extends TPAsyncRequest {
    private static String logTag = "test";

    public GFGHGetHistoryInfoRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        // The null check keeps logging from throwing, so a null reply logs length 0, yet the
        // parser below still receives that null unchanged.
        Log.e(logTag, "进行获取历史记录请求返回得到的json数据长度为:" + (responseData == null ? 0 : responseData.length()));
        return GFGHRequestDataParser.parseHistoryInfoData(responseData);

    }
}
