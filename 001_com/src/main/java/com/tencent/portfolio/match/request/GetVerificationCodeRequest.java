/*
 * Checks only the "code" of a JSON reply. It returns the Integer 0 when code is 0, and null when
 * the reply is null, the code is nonzero or absent, or parsing throws.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class GetVerificationCodeRequest extends TPAsyncRequest {
    public GetVerificationCodeRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int requestTag, String content) {
        QLog.d("GetVerificationCodeRequest", "GetVerificationCodeRequest -- " + content);
        if (content == null) {
            return null;
        } else {
            try {
                JSONObject json = new JSONObject(content);
                // The -1 default makes a missing code an error.
                int code = json.optInt("code",-1);
                String msg = json.optString("msg");
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = msg;
                    return null;
                }
            } catch (Exception e) {
                reportException(e);
                return null;
            }
            // Any "data" in the reply is ignored; the 0 only marks success.
            return 0;
        }
    }
}
