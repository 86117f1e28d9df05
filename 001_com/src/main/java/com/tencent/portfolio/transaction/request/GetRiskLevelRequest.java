/*
 * Parses the risk-level reply on the request's worker thread into a StockRiskData. A code of 0
 * fills the adequacy code, adequacy message, type and user_risk fields from the data object. Any
 * other code stores the code and msg on mRequestData and yields null, and malformed JSON is
 * reported and also yields null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.transaction.data.StockRiskData;

import org.json.JSONObject;

public class GetRiskLevelRequest extends TPAsyncRequest {

    public GetRiskLevelRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int responseFromNetwork, String rsp) {
        if (rsp == null) {
            return null;
        }

        StockRiskData item = new StockRiskData();

        try {
            JSONObject jsonObject = new JSONObject(rsp);
            // A missing or non-numeric code reads as -1, so a reply without one takes the error
            // path.
            int code = jsonObject.optInt("code", -1);
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
                return null;
            }

            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                item.mAdequacyCode = data.optString("code");
                item.mAdequacyMsg = data.optString("msg");
                item.mType = data.optString("type");
                item.mUserRisk = data.optString("user_risk");
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }

        return item;
    }
}
