/*
 * Parses the reply to a circle like click, logging the raw body and returning boxed 0 on a zero
 * code.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class ClickCircleLikeRequest extends TPAsyncRequest {
    public ClickCircleLikeRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String data) {
        QLog.d("ClickCircleLikeRequest", "inThreadParseResponseData -- " + data);

        if (data != null) {
            try {
                JSONObject jsonResult = new JSONObject(data);

                // A missing code is read as -1 and so counts as a failure.
                int code = jsonResult.optInt("code", -1);
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = jsonResult.optString("msg");
                } else {
                    return 0;
                }

            } catch (Exception e) {
                reportException(e);
                return null;
            }
        }
        // Reached for a null body or a non-zero code; the latter has already filled the error code
        // and message.
        return null;
    }
}
