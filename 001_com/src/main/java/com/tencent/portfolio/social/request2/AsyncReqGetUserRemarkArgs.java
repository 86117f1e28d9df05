/*
 * Reads the home-page remark display setting and returns the "data.setting" value as a string.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

//get 是否在首页显示备注(0 为不显示备注, 1 为显示备注)
public class AsyncReqGetUserRemarkArgs extends TPAsyncRequest {
    public AsyncReqGetUserRemarkArgs(TPAsyncRequestCallback cb) {
        super(cb);
    }

    @Override
    public Object inThreadParseResponseData(int requestFlag, String data) {
        QLog.d("social_request", "responseData:" + data);
        String tmpRemark = null;
        try {
            JSONObject rspJson = new JSONObject(data);
            int code = rspJson.getInt("code");
            if (code == 0) {
                JSONObject dataObj = rspJson.getJSONObject("data");
                // optString yields an empty string when "setting" is absent, while a parse failure
                // before this line leaves tmpRemark null.
                tmpRemark = dataObj.optString("setting");
            } else {
                mRequestData.userDefErrorCode = code;
                // Both the code and the server's "msg" text are stored before returning null.
                mRequestData.userDefErrorMsg = rspJson.optString("msg");
                return null;
            }
        } catch (Exception e) {
            this.reportException(e);
        }
        return tmpRemark;
    }
}
