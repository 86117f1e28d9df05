/*
 * Checks the reply to a submit call and records any server error on the request. It yields null in
 * every path, so success can be told apart only by the absence of an error code in the request
 * data.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交请求
 */
public class LeaveMarkRequest extends TPAsyncRequest {
    public LeaveMarkRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int status, String response) {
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
            // Only JSON parse failures are caught here; after reporting, the method falls through
            // to the same null result.
            reportException(e);
        }

        return null;
    }
}
