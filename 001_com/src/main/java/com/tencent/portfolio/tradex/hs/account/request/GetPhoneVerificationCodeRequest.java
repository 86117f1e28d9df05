/*
 * Asks the server to send a phone verification code. Only success matters, so it returns Integer 0
 * when the code is 0 and null otherwise. The raw reply is logged with QLog.dd under this class's
 * own tag.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPhoneVerificationCodeRequest extends TPAsyncRequest {
    @Override
    public Object inThreadParseResponseData(int reqType, String responseData) {
        QLog.dd("GetPhoneVerificationCodeRequest","GetPhoneVerificationCodeRequest -- " + responseData);
        if (responseData == null)
            return null;
        try {
            JSONObject responseJson = new JSONObject(responseData);
            // A missing code becomes -1 and counts as a failure. Only JSONException is caught
            // here.
            int code = responseJson.optInt("code", -1);
            String msg = responseJson.optString("msg");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }
        } catch (JSONException e) {
            reportException(e);
            return null;
        }
        // 0 is autoboxed to Integer; the caller should test for non-null, not for a parsed
        // payload.
        return 0;
    }

    protected GetPhoneVerificationCodeRequest() {
        super(null);
    }
}
