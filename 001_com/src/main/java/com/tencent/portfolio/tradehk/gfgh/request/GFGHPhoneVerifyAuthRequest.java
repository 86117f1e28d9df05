/*
 * Request object for submitting a text message verification code for checking; it logs a fixed
 * message and returns the phone verify result parser's output.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 手机验证码验证
 */
public class GFGHPhoneVerifyAuthRequest extends TPAsyncRequest {
    private static String logTag = "HKTrade";

    public GFGHPhoneVerifyAuthRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        // Reply content is not logged here, only a fixed notice, before the text goes to the
        // verify result parser.
        Log.e(logTag, "验证短信验证码得到json数据");
        return GFGHRequestDataParser.parsePhoneVerifyResultData(responseData);

    }
}
