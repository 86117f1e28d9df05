/*
 * Parses the trade guide reply into a TradeNativeGuideInfo that carries content text and a url,
 * after logging the raw reply under the account_tag tag. A nonzero code stores the code and msg on
 * mRequestData and returns null. A JSON failure is reported and returns null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.data.TradeNativeGuideInfo;

import org.json.JSONObject;

public class GetTradeNativeGuideRequest extends TPAsyncRequest {

    public GetTradeNativeGuideRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int responseFromNetwork, String rsp) {
        QLog.d("account_tag", rsp);
        if (rsp == null) {
            return null;
        }

        TradeNativeGuideInfo info = new TradeNativeGuideInfo();

        try {
            JSONObject jsonObject = new JSONObject(rsp);
            int code = jsonObject.optInt("code", -1);
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
                return null;
            }

            JSONObject data = jsonObject.optJSONObject("data");
            // Without a data object the result is still non-null, but content and url are never
            // assigned.
            if (data != null) {
               info.mContent = data.optString("content");
               info.mUrl = data.optString("url");
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }

        return info;
    }
}
