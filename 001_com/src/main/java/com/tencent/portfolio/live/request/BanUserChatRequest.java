/*
 * Parses the server reply to a ban-user-chat call: a zero code is returned as the result, while
 * any other code and its message are stored on the request data and null is returned.
 */
package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class BanUserChatRequest extends TPAsyncRequest {

    public BanUserChatRequest(TPAsyncRequestCallback request) {
        super(request);
    }

    @Override
    public Object inThreadParseResponseData(int requestId, String responseStr) {
        QLog.d("LiveCallCenterTag", "BanUserChatRequest -- " + responseStr);

        if(responseStr == null)
            return null;

        try {
            JSONObject jsonObj = new JSONObject(responseStr);
            // A missing or non-numeric code falls back to -1, so such a reply is treated as a
            // failure.
            int code = jsonObj.optInt("code", -1);
            String msg = jsonObj.optString("msg");

            if (0 != code) {
                this.mRequestData.userDefErrorCode = code;
                this.mRequestData.userDefErrorMsg = msg;
                return null;
            }

            // Only reached when code is 0, so the result is always the boxed Integer 0.
            return code;
        } catch (Exception e) {
            this.reportException(e);
            return null;
        }
    }
}
