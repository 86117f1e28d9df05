/*
 * Checks only whether the JSON reply reports success. It returns the Integer 0 when code is 0 and
 * null otherwise, storing a failing code and message on mRequestData; no payload is extracted.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPhoneVerificationCodeRequest extends TPAsyncRequest {
    private static final String TAG = "GetPhoneVerificationCodeRequest";

    public GetPhoneVerificationCodeRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int method, String data) {
        // Logs through QLog.dd under this class's own TAG, with TAG repeated as a prefix, instead
        // of the account_tag used by the sibling requests.
        QLog.dd(TAG, TAG + " -- " + data);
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
        } catch (JSONException e) {
            reportException(e);
            return null;
        }
        // Reached only after the code-0 check; the autoboxed 0 tells the callback the request
        // succeeded.
        return 0;
    }
}
