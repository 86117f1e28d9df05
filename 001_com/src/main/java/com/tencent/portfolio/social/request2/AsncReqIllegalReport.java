/*
 * Parses the reply to an illegal-content report. When "code" is 0 the "data" string is returned. A
 * nonzero code goes into mRequestData.userDefErrorCode and null is returned. Malformed JSON or a
 * missing field is passed to reportException and also yields null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

public class AsncReqIllegalReport extends TPAsyncRequest {
    public AsncReqIllegalReport(TPAsyncRequestCallback delegateCallback) {
        super(delegateCallback);
    }

    @Override
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        String data = null;

        try {
            JSONObject jsonObject = new JSONObject(responseData);

            int code = jsonObject.getInt("code");

            if (code == 0) {
                data = jsonObject.getString("data");
            } else {
                mRequestData.userDefErrorCode = code;
            }
        } catch (Exception e) {
            reportException(e);
        }

        return data;
    }
}
