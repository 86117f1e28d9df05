/*
 * Asks the server to check a password and returns the is_pass string from the data object. On a
 * nonzero code the code and message go into mRequestData and null is returned; parse errors are
 * reported and also end in null.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class CheckWeekPasswordRequest extends TPAsyncRequest {
    @Override
    public Object inThreadParseResponseData(int reqType, String responseData) {
        QLog.d("account_tag",responseData);
        if (responseData == null)
            return null;
        try {
            JSONObject responseJson = new JSONObject(responseData);
            int code = responseJson.optInt("code", -1);
            String msg = responseJson.optString("msg");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }
            // A missing data object falls through to the final null, just like a failure; a
            // missing is_pass inside data gives "".
            JSONObject dataJson = responseJson.optJSONObject("data");
            if(dataJson != null)
                return dataJson.optString("is_pass");

        } catch (Exception e) {
            reportException(e);
        }
        return null;
    }

    protected CheckWeekPasswordRequest() {
        super(null);
    }
}
