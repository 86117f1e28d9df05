/*
 * Parses the reply to a subscription cancel: a zero code yields a CancelSubscribeData copy of the
 * reply, while any other code stores the code and message in the request's error fields and yields
 * null.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.match.data.CancelSubscribeData;

import org.json.JSONObject;

public class CancelSubscribeRequest extends TPAsyncRequest {
    public CancelSubscribeRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String data) {
        if (data != null) {
            CancelSubscribeData cancelSubscribeData = new CancelSubscribeData();
            try {
                JSONObject jsonResult = new JSONObject(data);

                // A missing code defaults to -1, which counts as a failure.
                int code = jsonResult.optInt("code", -1);
                String errorMsg = jsonResult.optString("msg");
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = errorMsg;
                } else {
                    cancelSubscribeData.msg = jsonResult.optString("msg");
                    cancelSubscribeData.data = jsonResult.optString("data");
                    // This branch is reached only when code is 0, so this stores 0.
                    cancelSubscribeData.code = jsonResult.optInt("code");
                    return cancelSubscribeData;
                }

            } catch (Exception e) {
                reportException(e);
                return null;
            }
        }
        // Reached on a null body and after a non-zero code, and both give null.
        return null;
    }
}
