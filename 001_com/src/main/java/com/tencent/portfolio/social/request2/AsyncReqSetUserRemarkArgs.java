/*
 * Sends the home-page remark display setting and returns the reply's "data" value as a string on
 * success.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

/**
 * 设置是否在首页显示备注
 */

//set 是否在首页显示备注(0 为不显示备注, 1 为显示备注)
public class AsyncReqSetUserRemarkArgs extends TPAsyncRequest {
    public AsyncReqSetUserRemarkArgs(TPAsyncRequestCallback cb) {
        super(cb);
    }

    @Override
    public Object inThreadParseResponseData(int requestFlag, String data) {
        QLog.d("social_request", "responseData:" + data);
        try {
            JSONObject rspJson = new JSONObject(data);
            int code = rspJson.getInt("code");
            if (code == 0) {
                // getString throws when "data" is missing, so a success code without it reports
                // the exception and returns null.
                String msg = rspJson.getString("data");
                return msg;
            } else {
                mRequestData.userDefErrorCode = code;
                // Stores the server's code and "msg" text on mRequestData before returning null.
                mRequestData.userDefErrorMsg = rspJson.optString("msg");
                return null;
            }
        } catch (Exception e) {
            this.reportException(e);
            return null;
        }
    }
}
