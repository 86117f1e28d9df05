/*
 * Checks a JSON reply's "code" and returns the Integer 0 on success. It returns null for a null
 * body, a nonzero or missing code, or malformed JSON. The nonzero-code case also stores the code
 * and "msg" on mRequestData.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeRequest extends TPAsyncRequest {

    private static final String TAG = "VerifyCodeRequest";

    public VerifyCodeRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int retCode, String reqContentResult) {
        // Logs through QLog.dd under this class's TAG rather than the "account_tag" used by the
        // other requests here.
        QLog.dd(TAG, TAG + " -- " + reqContentResult);
        if (reqContentResult == null) {
            return null;
        }

        try {
            JSONObject baseObject = new JSONObject(reqContentResult);
            int code = baseObject.optInt("code", -1);
            String msg = baseObject.optString("msg");
            // A missing "code" reads as -1 and is handled as a failure, the same as an explicit
            // nonzero code.
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }
        }
        catch (JSONException e){
            reportException(e);
            return null;
        }
        // Reached only on success; a JSON parse failure returns null above.
        return 0;
    }
}
