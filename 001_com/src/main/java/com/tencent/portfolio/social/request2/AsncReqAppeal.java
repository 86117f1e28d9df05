/*
 * Parses the reply to an appeal request on the request's worker thread. A code of 0 yields the
 * "data" string. Any other code is stored in mRequestData.userDefErrorCode and null is returned,
 * and malformed JSON is reported and also gives null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

public class AsncReqAppeal extends TPAsyncRequest {
    public AsncReqAppeal(TPAsyncRequestCallback delegateCallback) {
        super(delegateCallback);
    }

    @Override
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        String data = null;

        try {
            JSONObject jsonObject = new JSONObject(responseData);

            int code = jsonObject.getInt("code");

            if (code == 0) {
                data = jsonObject.getString("data");
            } else {
                mRequestData.userDefErrorCode = code;
            }
        } catch (Exception e) {
            reportException(e);
        }

        return data;
    }
}
