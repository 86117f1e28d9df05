/*
 * Parses the reply of this request into a single int. When the code is 0, the result is the
 * data.response value. Otherwise it is the server code, which is also stored in userDefErrorCode.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class AsyncReqPublicGroupStockSubject extends TPAsyncRequest {
    public AsyncReqPublicGroupStockSubject(TPAsyncRequestCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String strJson) {
        QLog.d("cui_Req", strJson);

        // MIN_VALUE + 1 is returned for a null or empty body and for a body the JSON constructor
        // rejects.
        int data = Integer.MIN_VALUE + 1;
        if (strJson == null || strJson.length() == 0) {
            return data;
        }

        int errorCode;
        try {
            JSONObject jObject = new JSONObject(strJson);
            // optInt gives 0 for a missing code, so such a response counts as success. If the data
            // object is also missing, the result is 0.
            errorCode = jObject.optInt("code");
            data = errorCode;
            if (0 == errorCode) {
                JSONObject itemObject = jObject.optJSONObject("data");
                if (itemObject != null) {
                    data = itemObject.optInt("response");
                }
            } else {
                // 记录错误码
                mRequestData.userDefErrorCode = errorCode;
            }
        } catch (Exception e) {
            this.reportException(e);
        }

        return data;
    }
}
