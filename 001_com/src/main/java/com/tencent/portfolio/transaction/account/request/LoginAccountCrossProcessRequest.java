/*
 * Checks a JSON reply's "code" and, on success, returns the raw reply text itself instead of a
 * parsed object, so the receiver does its own parsing.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

/**
 * Package-private, so only classes in this package can create it.
 */
class LoginAccountCrossProcessRequest extends TPAsyncRequest {

    LoginAccountCrossProcessRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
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
            if (dataObject == null)
                return msg;

            return reqContentResult;
        }
        catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
