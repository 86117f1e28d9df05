/*
 * Reduces a server reply to one boxed int: the top-level code, replaced by data.response when the
 * code is 0. The reply's "msg" text is stored in mRequestData.userDefErrorMsg for every reply that
 * parses.
 */
package com.tencent.portfolio.groups.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class AsyncReqReplayApplyJoinGroup extends TPAsyncRequest {
    public AsyncReqReplayApplyJoinGroup(TPAsyncRequestCallback inCallBack) {
        super(inCallBack);
    }

    @Override
    public Object inThreadParseResponseData(int requestType, String result) {
        QLog.d("cui_Req", result);
        // Returned unchanged for a null, empty or unparsable reply, since the parse throws before
        // resCode is reassigned.
        int resCode = Integer.MIN_VALUE + 1;

        if (result != null && result.length() > 0) {
            try {
                JSONObject supSetSecJsonObject = new org.json.JSONObject(result);
                resCode = supSetSecJsonObject.optInt("code");
                // Stored before the code is checked, so a success reply's message is kept too.
                // This class sets no userDefErrorCode, even for a non-zero code.
                mRequestData.userDefErrorMsg = supSetSecJsonObject.optString("msg");
                if (resCode == 0) {
                    JSONObject dataJsonObj = supSetSecJsonObject.optJSONObject("data");
                    if (dataJsonObj != null) {
                        resCode = dataJsonObj.optInt("response");
                    }
                }
            } catch (Exception e) {
                this.reportException(e);
            }
        }
        return resCode;
    }
}
