/*
 * Parses the reply to a join-group application into one Integer result and stores the server's msg
 * on the request.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class AsyncReqApplyJoinGroup extends TPAsyncRequest {
    public AsyncReqApplyJoinGroup(TPAsyncRequestCallback asyncRequestCallback) {
        super(asyncRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String dataString) {
        // MIN_VALUE + 1 comes back unchanged for a null or empty reply or for JSON that cannot be
        // parsed.
        int ret = -2147483647;
        QLog.d("dev_Req", dataString);
        if (dataString != null && dataString.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(dataString);
                // optInt gives 0 when code is missing, so such a reply is treated as success and
                // goes on to read data.response.
                ret = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                this.mRequestData.userDefErrorMsg = msg;
                if (ret == 0) {
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    if (dataObj != null) {
                        // When data is present, its response value replaces the code; it defaults
                        // to 0 if absent.
                        ret = dataObj.optInt("response");
                    }
                }
            } catch (Exception e) {
                reportException(e);
            }
        }
        return Integer.valueOf(ret);
    }
}
