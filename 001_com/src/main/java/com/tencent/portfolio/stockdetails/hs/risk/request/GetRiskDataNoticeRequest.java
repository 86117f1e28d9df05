/*
 * Parses the response body on the request's worker thread into an HsRiskNoticeResponse using
 * JSONParserActionUtils. HSRiskDataCallCenter creates it for requestRiskStatus and receives the
 * parsed object through its callback.
 */
package com.tencent.portfolio.stockdetails.hs.risk.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskNoticeResponse;
import com.tencent.portfolio.utils.json.JSONParserActionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRiskDataNoticeRequest extends TPAsyncRequest {
    GetRiskDataNoticeRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int reqHashCode, String responseData) {
        try {
            JSONObject json_root = new JSONObject(responseData);

            return JSONParserActionUtils.parseObject(json_root, HsRiskNoticeResponse.class);
        } catch (JSONException e) {
            // A body that is not valid JSON is reported, and the method then falls through to
            // return null.
            reportException(e);
        }
        return null;
    }
}
