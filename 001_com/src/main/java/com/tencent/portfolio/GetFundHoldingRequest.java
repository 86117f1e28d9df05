/*
 * Parses the fund holding reply on the request's worker thread into a GetFundHoldingData. It
 * returns null when the reply reports an error or is not valid JSON.
 */
package com.tencent.portfolio;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class GetFundHoldingRequest extends TPAsyncRequest {
    public GetFundHoldingRequest(TPAsyncRequest.TPAsyncRequestCallback caller) {
        super(caller);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int errorCode, String result) {
        QLog.d("GetFundHoldingRequest", result);
        GetFundHoldingData cacheObject = null;
        try {
            JSONObject json = new JSONObject(result);
            // A missing retcode counts as success. For example, {"retcode":5} yields null, while
            // {"retcode":0,"position_status":1} yields positionStatus 1. A missing position_status
            // leaves positionStatus at 0.
            if (json.has("retcode") && json.optInt("retcode") != 0) {
                return cacheObject;
            }
            GetFundHoldingData cacheObject2 = new GetFundHoldingData();
            if (json.has("retmsg")) {
                cacheObject2.retMsg = json.optString("retmsg");
            }
            if (json.has("position_status")) {
                cacheObject2.positionStatus = json.optInt("position_status");
                return cacheObject2;
            }
            return cacheObject2;
        } catch (Exception e) {
            QLog.e("GetFundHoldingRequest", e.toString());
            return cacheObject;
        }
    }
}
