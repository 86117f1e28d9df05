/*
 * Parses a JSON reply into a single UserInfoData built from the "data" object. A null reply gives
 * null. Every other path returns the same non-null object; on a nonzero code or an exception its
 * fields are left unset, and the failure shows only in mRequestData.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.match.data.UserInfoData;

import org.json.JSONObject;

public class GetUserInfoRequest extends TPAsyncRequest {
    public GetUserInfoRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int requestTag, String content) {
        // Only the reply's length is logged, not its content.
        QLog.d("GetUserInfoRequest", "GetUserInfoRequest -- " + (content == null ? "null" : "length " + content.length()));
        if (content == null) {
            return null;
        } else {
            UserInfoData data = new UserInfoData();
            try {
                JSONObject json = new JSONObject(content);
                int code = json.optInt("code",-1);
                String msg = json.optString("msg");
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = msg;
                }
                else if (json != null){
                    JSONObject jsonData = json.optJSONObject("data");
                    if (jsonData != null) {
                        data.userId = jsonData.optString("uin");
                        data.nickname = jsonData.optString("nickname");
                        data.avatarUrl = jsonData.optString("face");
                        data.signature = jsonData.optString("token");
                    }
                }
            } catch (Exception e) {
                // Setting the error code to -1 on an exception lets a caller see the failure even
                // though data is still returned.
                mRequestData.userDefErrorCode = -1;
                reportException(e);
            }
            return data;
        }
    }
}
