/*
 * Handles the reply to saving a recorded video. Code 0 returns msg; any other code stores code and
 * msg on the request and returns null.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

/**
 * 保存视频
 */
public class SaveVideoRequest extends TPAsyncRequest {
    @Override
    public Object inThreadParseResponseData(int status, String response) {
        QLog.d("account_tag", response);
        if (response == null)
            return null;
        try {
            JSONObject jo = new JSONObject(response);
            int mCode = jo.optInt("code", -1);
            String mMsg = jo.optString("msg");
            // optString returns an empty string when msg is missing, so, for example, {"code":0}
            // yields "" as the success result.
            if (mMsg != null) {
                if (mCode == 0) {
                    return mMsg;
                } else {
                    mRequestData.userDefErrorCode = mCode;
                    mRequestData.userDefErrorMsg = mMsg;
                    return null;
                }
            }
        } catch (Exception e) {
            // After reporting the exception, the method falls through to the final null.
            reportException(e);
        }
        return null;
    }

    protected SaveVideoRequest() {
        super(null);
    }
}
