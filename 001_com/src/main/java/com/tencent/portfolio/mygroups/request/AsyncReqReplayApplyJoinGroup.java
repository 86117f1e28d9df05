/*
 * Parses the reply to this request into an int: data.response when the code is 0, otherwise the
 * code itself. For every body the JSON constructor accepts, it also stores the server's msg text
 * in userDefErrorMsg.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class AsyncReqReplayApplyJoinGroup extends TPAsyncRequest {
    public AsyncReqReplayApplyJoinGroup(TPAsyncRequestCallback taskCallback) {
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
            errorCode = jObject.optInt("code");
            data = errorCode;
            mRequestData.userDefErrorMsg = jObject.optString("msg");
            // A nonzero code is returned, but unlike in the similar requests it is not copied into
            // userDefErrorCode.
            if (0 == errorCode) {
                JSONObject itemObject = jObject.optJSONObject("data");
                if (null != itemObject) {
                    data = itemObject.optInt("response");
                }
            }
        } catch (Exception e) {
            this.reportException(e);
        }

        return data;
    }
}
