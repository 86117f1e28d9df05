/*
 * Parses the fund manager info JSON into FundManagerData, taking ljcysj and desc from data and
 * building one FundManagerPerformanceData per element of the lrxx array. A non-zero code is
 * copied, together with msg, into the request's user-defined error fields before null is returned.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockpage.data.FundManagerData;
import com.tencent.portfolio.stockpage.data.FundManagerPerformanceData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFundManagerDataRequest
extends TPAsyncRequest {
    public GetFundManagerDataRequest(TPAsyncRequest.TPAsyncRequestCallback reqCallback) {
        super(reqCallback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String responseData) {
        FundManagerData fundManagerData;
        if (responseData == null) {
            return null;
        }
        try {
            JSONObject allJson = new JSONObject(responseData);
            // A missing code defaults to -1 and is therefore reported as an error with that code;
            // optString gives an empty message when msg is absent.
            int errcode = allJson.optInt("code", -1);
            String message = allJson.optString("msg");
            if (errcode != 0) {
                this.mRequestData.userDefErrorCode = errcode;
                this.mRequestData.userDefErrorMsg = message;
                return null;
            }
            JSONObject dataObj = allJson.optJSONObject("data");
            if (null == dataObj) {
                return null;
            }
            fundManagerData = new FundManagerData();
            fundManagerData.ljcysj = dataObj.optString("ljcysj");
            fundManagerData.desc = dataObj.optString("desc");
            // Without an lrxx array the whole result is null, even though ljcysj and desc were
            // already read.
            JSONArray array = dataObj.optJSONArray("lrxx");
            if (null == array) {
                return null;
            }
            for (int index = 0; index < array.length(); ++index) {
                // getJSONObject throws for an element that is not an object, which abandons the
                // whole list and returns null through the catch.
                JSONObject temp = array.getJSONObject(index);
                if (null == temp) continue;
                FundManagerPerformanceData data = new FundManagerPerformanceData();
                data.jjdm = temp.optString("jjdm");
                data.rzsj = temp.optString("rzsj");
                data.rzhbl = temp.optString("rzhbl");
                data.jjjc = temp.optString("jjjc");
                data.jjgm = temp.optString("jjgm");
                fundManagerData.lrxx.add(data);
            }
        }
        catch (JSONException e) {
            this.reportException(e);
            return null;
        }
        return fundManagerData;
    }
}
