/*
 * Extracts the "token" string from the "data" object of a JSON reply and returns it. It returns
 * null when the reply is null, the code is nonzero or absent, "data" is missing, or parsing
 * throws.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class RegistUserRequest extends TPAsyncRequest {
    public RegistUserRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int requestTag, String content) {
        QLog.d("RegistUserRequest", "RegistUserRequest -- " + (content == null ? "null" : "length " + content.length()));
        if (content == null) {
            return null;
        } else {
            String data = null;
            try {
                JSONObject json = new JSONObject(content);
                // A missing code defaults to -1, so only an explicit 0 counts as success.
                int code = json.optInt("code", -1);
                String msg = json.optString("msg");
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = msg;
                } else if (json != null) {
                    JSONObject jsonData = json.optJSONObject("data");
                    if (jsonData != null) {
                        // optString gives an empty string when "data" lacks "token", so a success
                        // with no token returns an empty string rather than null.
                        data = jsonData.optString("token");
                    }
                }
            } catch (Exception e) {
                reportException(e);
            }
            return data;
        }
    }
}
