/*
 * Parses the video verification-code reply into a VideoRecordData with the code and its duration.
 * Any failure returns null, and a nonzero code is also copied into the request's error fields.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.VideoRecordData;

import org.json.JSONObject;

/**
 * 获取视频验证码，返回VideoRecordData
 */
public class GetVideoVCRequest extends TPAsyncRequest {

    @Override
    public Object inThreadParseResponseData(int status, String response) {
        QLog.d("account_tag", response);
        // Created before the null check, but returned only when code is 0 and data is a JSON
        // object.
        VideoRecordData data = new VideoRecordData();
        if (response == null)
            return null;
        try {
            JSONObject jo = new JSONObject(response);
            int mCode = jo.optInt("code", -1);
            String mMsg = jo.optString("msg");
            if (mCode == 0) {
                JSONObject jb = jo.optJSONObject("data");
                if (jb != null) {
                    data.mVeriCode = jb.optString("ver_code");
                    data.mDuration = jb.optString("duration");
                    return data;
                }
            } else {
                mRequestData.userDefErrorMsg = mMsg;
                mRequestData.userDefErrorCode = mCode;
                return null;
            }
            // A reply with code 0 but no data object ends here with null, and no error fields are
            // set.
            return null;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }

    protected GetVideoVCRequest() {
        super(null);
    }
}
