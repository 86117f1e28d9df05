/*
 * Parses the JSON body of a report reply into a ReportUserInfo: a null body yields null, a code
 * other than 0 is recorded as the request's own error and yields null, and a code of 0 yields an
 * object with that code and the message.
 */
package com.tencent.portfolio.info;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

public class ReportUserInfoRequest extends TPAsyncRequest {
    public ReportUserInfoRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int hashCode, String bodyData) {
        if (null == bodyData) {
            return null;
        }
        try {
            ReportUserInfo reqResultObj = new ReportUserInfo();
            JSONObject rootObj = new JSONObject(bodyData);
            // A body with no code field reads as -1, so it takes the error path below.
            int respCode = rootObj.optInt("code", -1);
            String respMsg = rootObj.optString("message");
            // Example: a body with code 5 sets userDefErrorCode to 5 and userDefErrorMsg to its
            // message, then returns null.
            if (respCode != 0) {
                // 上报失败
                this.mRequestData.userDefErrorCode = respCode;
                this.mRequestData.userDefErrorMsg = respMsg;
                return null;
            }

            reqResultObj.setCode(respCode);
            reqResultObj.setMessage(respMsg);
            return reqResultObj;

        } catch (Exception e) {
            // Any exception, such as a body that is not a JSON object, goes to reportException and
            // the method returns null.
            reportException(e);
        }
        return null;
    }
}
