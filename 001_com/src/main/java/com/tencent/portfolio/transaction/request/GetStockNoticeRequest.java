/*
 * Parses the stock notice reply into a StockRiskData whose only filled field is the notice text. A
 * nonzero code puts the code and msg on mRequestData and returns null, and a parse failure is
 * reported and returns null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.transaction.data.StockRiskData;

import org.json.JSONObject;

public class GetStockNoticeRequest extends TPAsyncRequest {

    public GetStockNoticeRequest(TPAsyncRequestCallback delegate) {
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
            int code = jsonObject.optInt("code", -1);
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
                return null;
            }

            JSONObject data = jsonObject.optJSONObject("data");
            // With no data object the result is still a non-null StockRiskData, but mNotice is
            // never assigned.
            if (data != null) {
                item.mNotice = data.optString("notice");
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }

        return item;
    }
}
