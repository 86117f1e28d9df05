/*
 * Parses a verification-code response. On code 0 it returns the server's msg string as the result;
 * other codes record both code and msg on the request data and return null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class GetVertifyCodeRequest extends TPAsyncRequest {

    private static final String TAG = "GetVertifyCodeRequest";

    /**
     * 构造函数
     *
     * @param delegate
     */
    public GetVertifyCodeRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int requestID, String responseString) {

        // The raw response goes to the debug log before the null check, so a null response is
        // logged too.
        QLog.d(GetVertifyCodeRequest.TAG, responseString);
        if (responseString == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(responseString);
            int retCode = json.optInt("code", -1);
            // Read before the code check because it serves both as the error message and as the
            // success result.
            String errMsg = json.optString("msg");

            if (retCode != 0) // 错误的情况
            {
                mRequestData.userDefErrorCode = retCode;
                mRequestData.userDefErrorMsg = errMsg;
                return null;
            }
            return errMsg;
        } catch (Exception e) {
            reportException(e);

            return null;
        }
    }
}
