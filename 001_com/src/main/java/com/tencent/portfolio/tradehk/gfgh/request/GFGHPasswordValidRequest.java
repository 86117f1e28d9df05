/*
 * Request object for checking whether a password is still within its valid period; it logs the
 * full reply through QLog and then returns the password-valid parser's result.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 密码有效期校验请求
 */
public class GFGHPasswordValidRequest extends TPAsyncRequest {
    private static String logTag = "HKTrade";

    public GFGHPasswordValidRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        // This goes through QLog.de instead of android.util.Log and puts the whole reply in the
        // message; a null reply is concatenated as the text "null".
        QLog.de(logTag,"进行密码有效期校验请求返回得到的json数据为:"+responseData);
        return GFGHRequestDataParser.parsePasswordValidData(responseData);

    }
}
