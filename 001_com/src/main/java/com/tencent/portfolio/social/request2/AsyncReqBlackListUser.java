/*
 * Parses the reply to a blacklist request. The "msg" string is returned when "code" is 0. For any
 * other code, both code and msg go into mRequestData and null is returned.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

public class AsyncReqBlackListUser extends TPAsyncRequest {
    public AsyncReqBlackListUser(TPAsyncRequestCallback delegateCallback) {
        super(delegateCallback);
    }

    @Override
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        String msg = null;

        try {
            JSONObject jsonObject = new JSONObject(responseData);

            int code = jsonObject.getInt("code");
            // msg is read before the code check, so a reply without "msg" throws and yields null
            // even when code is 0.
            msg = jsonObject.getString("msg");

            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                msg = null;
            }
        } catch (Exception e) {
            reportException(e);
        }

        return msg;
    }
}
