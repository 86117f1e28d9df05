/*
 * Reads the trd_qty value from a reply's data object into a MaxDealAmountData on a zero code;
 * other codes fill the request's error fields and give null.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.match.data.MaxDealAmountData;

import org.json.JSONObject;

public class GetMaxDealAmountRequest extends TPAsyncRequest {
    public GetMaxDealAmountRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String data) {
        if (data != null) {
            MaxDealAmountData maxDealAmountData = new MaxDealAmountData();
            try {
                JSONObject jsonResult = new JSONObject(data);

                // A missing code defaults to -1, which is a failure.
                int code = jsonResult.optInt("code", -1);
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = jsonResult.optString("msg");
                } else {
                    JSONObject realData = jsonResult.optJSONObject("data");
                    // With no data object the result is still returned, with its tradeQuantity
                    // left null.
                    if (realData != null) {
                        maxDealAmountData.tradeQuantity = realData.optString("trd_qty");
                    }
                    return maxDealAmountData;
                }

            } catch (Exception e) {
                reportException(e);
                return null;
            }
        }
        // Also reached after a non-zero code, so failures give null.
        return null;
    }
}
