/*
 * Handles the reply to saving the trade password. Code 0 returns the msg text, while a nonzero or
 * missing code (read as -1) is stored in the request's error fields with a null result.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

/**
 * 交易密码,返回String
 */
public class SaveTradePasswordRequest extends TPAsyncRequest {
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
            return mMsg;
        } catch (Exception e) {
            // Parse errors go to reportException and also yield null, without setting the error
            // fields.
            reportException(e);
            return null;
        }
    }

    protected SaveTradePasswordRequest() {
        super(null);
    }
}
