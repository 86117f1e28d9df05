/*
 * Parses the reply to a follow request. The "data" string is the result when code is 0. Otherwise
 * that string is kept as the error message, alongside the code in mRequestData, and null is
 * returned.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

public class AsyncReqFollowUser extends TPAsyncRequest {
    public AsyncReqFollowUser(TPAsyncRequestCallback delegateCallback) {
        super(delegateCallback);
    }

    @Override
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        String data = null;

        try {
            JSONObject jsonObject = new JSONObject(responseData);

            int code = jsonObject.getInt("code");
            // Both fields are required: a missing "data" throws before the code check, so null is
            // returned with no error code set.
            data = jsonObject.getString("data");

            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = data;
                data = null;
            }
        } catch (Exception e) {
            reportException(e);
        }

        return data;
    }
}
