/*
 * Parses the reply to a subscribe request, reporting success as a non-null result and failure
 * through the request's error code and message fields.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

public class AddSubscribeRequest extends TPAsyncRequest {
    public AddSubscribeRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String data) {
        if (data != null) {
            try {
                JSONObject jsonResult = new JSONObject(data);

                // A missing or non-numeric code defaults to -1, so it counts as a failure rather
                // than success.
                int code = jsonResult.optInt("code", -1);
                String errorMsg = jsonResult.optString("msg");
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = errorMsg;
                    return null;
                }

            } catch (Exception e) {
                reportException(e);
                return null;
            }
            // Any non-null value marks success; the boxed 0 carries no reply data.
            return 0;
        }
        // A null body yields null without touching the error fields.
        return null;
    }
}
