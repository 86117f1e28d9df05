/*
 * Request object for asking that a phone verification code be sent; it logs a fixed message and
 * returns the result of the phone verify code parser.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 获取手机验证码请求
 */
public class GFGHGetPhoneVerifyCodeRequest extends TPAsyncRequest {
    private static String logTag = "HKTrade";

    public GFGHGetPhoneVerifyCodeRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        // A fixed message is logged, so the reply, which may carry verification data, does not
        // appear in the log.
        Log.e(logTag, "获取手机号验证码得到json数据");
        return GFGHRequestDataParser.parsePhoneVerifyCodeData(responseData);

    }
}
