/*
 * Validates the open-account login reply. On code 0 it returns the whole raw response string when
 * a data object exists, or just the msg otherwise. A nonzero or missing code sets the request's
 * error fields and returns null.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

/**
 * 开户登录，有data时返回原始响应，否则返回msg
 */
class LoginAccountCrossProcessRequest extends TPAsyncRequest {

    LoginAccountCrossProcessRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int status, String response) {
        QLog.d("account_tag", response);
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
            JSONObject jb = jo.optJSONObject("data");
            if (jb != null) {
                // The unparsed response text is returned, not the extracted data object.
                return response;
            }
            // For example, {"code":0,"msg":"ok"} returns "ok".
            return mMsg;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
