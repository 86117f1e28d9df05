package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class CheckMyRoomHasNewRequest extends TPAsyncRequest {

    public CheckMyRoomHasNewRequest(TPAsyncRequestCallback request) {
        super(request);
    }

    @Override
    public Object inThreadParseResponseData(int requestId, String responseStr) {
        QLog.d("LiveCallCenterTag", responseStr);

        if(responseStr == null)
            return null;

        try {
            JSONObject jsonObj = new JSONObject(responseStr);
            // An absent code becomes -1 and takes the error path, leaving code and msg in
            // mRequestData for whoever reads the failure.
            int code = jsonObj.optInt("code", -1);
            String msg = jsonObj.optString("msg");

            if (0 != code) {
                this.mRequestData.userDefErrorCode = code;
                this.mRequestData.userDefErrorMsg = msg;
                return null;
            }
            JSONObject dataJsonObj = jsonObj.optJSONObject("data");
            // If data is absent, dataJsonObj is null and this call throws, which the catch reports
            // before returning null; a missing hasNew key gives 0.
            int hasNew = dataJsonObj.optInt("hasNew", 0);
            return hasNew;
        } catch (Exception e) {
            this.reportException(e);
            return null;
        }
    }

}
