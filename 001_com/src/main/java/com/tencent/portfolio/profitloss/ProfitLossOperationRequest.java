/*
 * Parses the reply of an add, update or delete request into its integer code field, returning -1
 * when the body is not JSON or has no code; the exception is also kept in mRequestData.e.
 */
package com.tencent.portfolio.profitloss;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitLossOperationRequest extends TPAsyncRequest {
    public ProfitLossOperationRequest(TPAsyncRequest.TPAsyncRequestCallback callback, int i) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int i, String str) {
        return parseResultCode(str);
    }

    private int parseResultCode(String str) {
        int code = -1;
        try {
            code = new JSONObject(str).getInt("code");
        } catch (JSONException e) {
            reportException(e);
            mRequestData.e = e;
        }
        return code;
    }
}
