/*
 * Parses a JSON reply and returns its data.is_pass value as a string. It returns null when the
 * reply is absent, fails to parse, has no data object, or carries a non-zero or missing code; in
 * that last case the code and message are also stored on mRequestData for the callback side.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class CheckWeekPasswordRequest extends TPAsyncRequest {
    public CheckWeekPasswordRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int method, String data) {
        QLog.d("account_tag", data);
        if (data == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(data);
            int optInt = jSONObject.optInt("code", -1);
            String optString = jSONObject.optString("msg");
            if (optInt != 0) {
                this.mRequestData.userDefErrorCode = optInt;
                this.mRequestData.userDefErrorMsg = optString;
                return null;
            }
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null) {
                // optString yields "" when is_pass is absent, so a data object without it returns
                // an empty string rather than null.
                return optJSONObject.optString("is_pass");
            }
            return null;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
