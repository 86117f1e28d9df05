/*
 * Parses the reply of this request into an int: data.response when the code is 0, otherwise the
 * server code, which is also stored in userDefErrorCode.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class AsyncReqSetGroupAuth extends TPAsyncRequest {

    public AsyncReqSetGroupAuth(TPAsyncRequestCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String strJson) {
        QLog.d("cui_Req", strJson);

        // MIN_VALUE + 1 is returned for a null or empty body and for one the JSON constructor
        // rejects.
        int data = Integer.MIN_VALUE + 1;
        if (strJson == null || strJson.length() == 0) {
            return data;
        }

        int errorCode;
        try {
            JSONObject jObject = new JSONObject(strJson);
            // optInt treats a missing code as 0, so such a body is read as success, and it returns
            // 0 if data is also absent.
            errorCode = jObject.optInt("code");
            data = errorCode;
            if (0 == errorCode) {
                JSONObject itemObject = jObject.optJSONObject("data");
                if (itemObject != null) {
                    data = itemObject.optInt("response");
                }
            } else {
                mRequestData.userDefErrorCode = errorCode;
            }
        } catch (Exception e) {
            this.reportException(e);
        }

        return data;
    }
}
