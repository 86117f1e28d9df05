/*
 * Reduces a server reply to one boxed int. When the top-level code is non-zero, that code is
 * returned and stored in mRequestData.userDefErrorCode. When it is 0, data.response is returned.
 */
package com.tencent.portfolio.groups.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class AsyncReqPublicGroupStockSubject extends TPAsyncRequest {
    public AsyncReqPublicGroupStockSubject(TPAsyncRequestCallback inCallBack) {
        super(inCallBack);
    }

    @Override
    public Object inThreadParseResponseData(int requestType, String result) {
        QLog.d("cui_Req", result);
        // Stays MIN_VALUE + 1 when the reply is null, empty or not valid JSON, because new
        // JSONObject throws before resCode is assigned.
        int resCode = Integer.MIN_VALUE + 1;

        if (result != null && result.length() > 0) {
            try {
                JSONObject supSetSecJsonObject = new org.json.JSONObject(result);
                resCode = supSetSecJsonObject.optInt("code");
                if (resCode == 0) {
                    JSONObject dataJsonObj = supSetSecJsonObject.optJSONObject("data");
                    if (dataJsonObj != null) {
                        // With code 0, a data object lacking "response" makes optInt yield 0. A
                        // missing data object leaves the 0 code in place.
                        resCode = dataJsonObj.optInt("response");
                    }
                } else {
                    mRequestData.userDefErrorCode = resCode;
                }
            } catch (Exception e) {
                this.reportException(e);
            }
        }
        return resCode;
    }
}
