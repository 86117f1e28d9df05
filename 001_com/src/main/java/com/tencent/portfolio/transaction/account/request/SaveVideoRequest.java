/*
 * Only checks whether a JSON reply reports "code" 0 and, if so, returns its "msg" string. A null
 * body, a nonzero or missing code, or a parse exception yields null, and a nonzero code is also
 * stored with its message on mRequestData.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class SaveVideoRequest extends TPAsyncRequest {

    public SaveVideoRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        // Passes false as a second base-constructor argument, as OcrRequest does, unlike the other
        // requests here.
        super(callback, false);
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

            // Any "data" in the reply is ignored. A non-null return, which is "" when "msg" is
            // absent, is the success signal.
            return msg;
        }
        catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
