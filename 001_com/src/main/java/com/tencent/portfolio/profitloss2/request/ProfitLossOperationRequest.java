/*
 * Parses the result of a profit-loss operation into an Integer: 0 on success, the server's "code"
 * when it is nonzero, or -1 when the body cannot be parsed. For a nonzero code, the "msg" text is
 * copied onto mRequestData. On a JSON error, the exception itself is stored there too.
 */
package com.tencent.portfolio.profitloss2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitLossOperationRequest extends TPAsyncRequest {
    public ProfitLossOperationRequest(TPAsyncRequestCallback requestCallback, int operType) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int errCode, String jsonData) {
        return Integer.valueOf(parseResultCode(jsonData));
    }

    private int parseResultCode(String jsonData) {
        // -1 remains the result only when parsing fails before getInt returns, for example when
        // "code" is missing.
        int errCodeJson = -1;
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            errCodeJson = jsonObj.getInt("code");
            if (errCodeJson == 0) {
                return errCodeJson;
            }
            this.mRequestData.userDefErrorCode = errCodeJson;
            this.mRequestData.userDefErrorMsg = jsonObj.optString("msg");
            return errCodeJson;
        } catch (JSONException e) {
            reportException(e);
            this.mRequestData.e = e;
            return errCodeJson;
        }
    }
}
