/*
 * Checks the reply to a verification-code check. It returns the Integer 0 on success and null on a
 * nonzero code or parse failure. Only the nonzero-code case fills the request's error fields.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码验证,返回成功与否信息
 */
public class VerifyCodeRequest extends TPAsyncRequest {

    @Override
    public Object inThreadParseResponseData(int status, String response) {
        // Logs under the class name as tag rather than the account_tag used by the other requests
        // here.
        QLog.dd("VerifyCodeRequest", "VerifyCodeRequest -- " + response);
        if (response == null)
            return null;
        try {
            JSONObject jo = new JSONObject(response);
            int mCode = jo.optInt("code", -1);
            String mMsg = jo.optString("msg");
            if (mCode != 0) {
                mRequestData.userDefErrorMsg = mMsg;
                mRequestData.userDefErrorCode = mCode;
                return null;
            }
        } catch (JSONException e) {
            // A JSON parse failure is reported and treated as an error.
            reportException(e);
            return null;
        }
        // The int 0 is autoboxed to Integer, so any non-null result marks success.
        return 0;
    }

    protected VerifyCodeRequest() {
        super(null);
    }
}
