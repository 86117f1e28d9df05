/*
 * Parses the reply to an unfollow request, returning the "data" string on a zero code and null
 * otherwise.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

public class AsyncReqUNFollowUser extends TPAsyncRequest {
    public AsyncReqUNFollowUser(TPAsyncRequestCallback cb) {
        super(cb);
    }

    @Override
    public Object inThreadParseResponseData(int requestFlag, String data) {
        try {
            JSONObject rspJson = new JSONObject(data);
            int code = rspJson.getInt("code");
            // "data" is read before the code check, so an error reply without "data" lands in the
            // catch block and no error code is stored.
            String rspDataStr = rspJson.getString("data");
            if (code == 0) {
                return rspDataStr;
            } else {
                mRequestData.userDefErrorCode = code;
                return null;
            }
        } catch (Exception e) {
            this.reportException(e);
        }
        return null;
    }
}
