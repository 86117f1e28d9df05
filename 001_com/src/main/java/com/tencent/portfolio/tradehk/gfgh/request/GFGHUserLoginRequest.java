/*
 * Request object for user login; it logs a fixed message when the reply arrives and returns the
 * object that the user-login parser builds from the reply text.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 用户登录请求
 */
public class GFGHUserLoginRequest extends TPAsyncRequest {
    private static String logTag = "HKTrade";

    public GFGHUserLoginRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        // Reply content is kept out of this log, so login replies are never written out here.
        Log.e(logTag, "进行用户登录请求返回得到json数据");
        return GFGHRequestDataParser.parseUserLoginData(responseData);

    }

}
