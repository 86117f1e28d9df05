/*
 * Logs the raw reply to a block or unblock request, then parses it. On success it returns the
 * Integer 0 held in userID. A nonzero code and its msg go into mRequestData and null is returned,
 * and any parse exception also gives null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class AsyncReqBlockOrUnblockUser extends TPAsyncRequest {
    public AsyncReqBlockOrUnblockUser(TPAsyncRequestCallback delegateCallback) {
        super(delegateCallback);
    }

    @Override
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        int userID = -1;

        QLog.d("LetterManager", "responseData" + responseData + " " +
                "| dataSourceType:" + dataSourceType);

        try {
            JSONObject jsonObject = new JSONObject(responseData);

            // optInt gives 0 when "code" is missing or not a number, so such a reply counts as
            // success.
            userID = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");

            if (userID != 0) {
                mRequestData.userDefErrorCode = userID;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }

        return userID;
    }
}
