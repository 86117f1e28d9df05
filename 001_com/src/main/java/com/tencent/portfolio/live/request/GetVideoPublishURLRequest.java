package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.live.data.LiveVideoInfo;

import org.json.JSONObject;

public class GetVideoPublishURLRequest extends TPAsyncRequest {

    public GetVideoPublishURLRequest(TPAsyncRequestCallback request) {
        super(request);
    }

    @Override
    public Object inThreadParseResponseData(int requestId, String responseStr) {
        QLog.d("LiveCallCenterTag", responseStr);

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
            // The object is built before data is checked, so a successful reply without data still
            // yields a non-null, unfilled LiveVideoInfo rather than null.
            LiveVideoInfo info = new LiveVideoInfo();
            JSONObject dataJsonObj = jsonObj.optJSONObject("data");
            if(null == dataJsonObj)
                return info;

            // optString gives an empty string for any absent key, so these fields are never set to
            // null; note the JSON key live_key maps to liveKey.
            info.rtmp = dataJsonObj.optString("rtmp");
            info.flv = dataJsonObj.optString("flv");
            info.hls = dataJsonObj.optString("hls");
            info.liveKey = dataJsonObj.optString("live_key");

            return info;
        } catch (Exception e) {
            this.reportException(e);
            return null;
        }
    }

}
