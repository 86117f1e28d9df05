/*
 * Returns the "last_id" string from the "data" object of a successful JSON reply. It returns null
 * when the body is null, "code" is nonzero or missing, "data" is absent, or parsing throws. A
 * nonzero code is also stored with "msg" on mRequestData.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class SaveAcctTypeRequest extends TPAsyncRequest {

    public SaveAcctTypeRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int retCode, String reqContentResult) {
        QLog.d("account_tag", reqContentResult);
        if (reqContentResult == null)
            return null;

        try {
            JSONObject baseObject = new JSONObject(reqContentResult);
            int code = baseObject.optInt("code", -1);
            String msg = baseObject.optString("msg");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }

            JSONObject dataObject = baseObject.optJSONObject("data");
            if (dataObject == null) {
                return null;
            }

            // If "data" exists but lacks "last_id", optString yields an empty string, not null, so
            // the result is "" rather than a failure.
            return dataObject.optString("last_id");
        }
        catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
