/*
 * Fetches an image and returns the file_base64 string from the data object. A nonzero code puts
 * the code and message into mRequestData; that case, a missing data object, and a parse exception
 * all return null.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class GetImageInfoRequest extends TPAsyncRequest {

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
            JSONObject dataJson = responseJson.optJSONObject("data");
            // The base64 text is returned undecoded; a data object without file_base64 yields "".
            if(dataJson != null)
                return dataJson.optString("file_base64");
        } catch (Exception e) {
            reportException(e);
        }
        return null;
    }

    protected GetImageInfoRequest() {
        super(null);
    }
}
