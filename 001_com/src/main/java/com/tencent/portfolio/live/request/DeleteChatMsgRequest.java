package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class DeleteChatMsgRequest extends TPAsyncRequest {

    public DeleteChatMsgRequest(TPAsyncRequestCallback request) {
        super(request);
    }

    @Override
    public Object inThreadParseResponseData(int requestId, String responseStr) {
        QLog.d("LiveCallCenterTag", "DeleteChatMsgRequest -- " + responseStr);

        if(responseStr == null)
            return null;

        try {
            JSONObject jsonObj = new JSONObject(responseStr);
            int code = jsonObj.optInt("code", -1);
            String msg = jsonObj.optString("msg");

            if (0 != code) {
                this.mRequestData.userDefErrorCode = code;
                this.mRequestData.userDefErrorMsg = msg;
                return null;
            }

            return code;
        } catch (Exception e) {
            // Malformed JSON lands here; the exception is reported and null is returned, the same
            // result as a nonzero code.
            this.reportException(e);
            return null;
        }
    }
}
