/*
 * Parses the reply to a delete-subject request. A code of 0 is returned as the string "0". Any
 * other code is stored in mRequestData.userDefErrorCode and null is returned.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

public class AsyncReqDeleteSubject extends TPAsyncRequest {

    public AsyncReqDeleteSubject(TPAsyncRequestCallback delegateCallback) {
        super(delegateCallback);
    }

    @Override
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        int status_code = -1;
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            // getInt throws when "code" is absent or not numeric, and the exception goes to
            // reportException.
            status_code = jsonObject.getInt("code");

            if (status_code != 0) {
                mRequestData.userDefErrorCode = status_code;
                return null;
            }
        } catch (Exception e) {
            reportException(e);
        }

        return ""+status_code;
    }

}
