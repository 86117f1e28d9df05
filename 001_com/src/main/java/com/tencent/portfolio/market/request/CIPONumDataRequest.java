/*
 * Parses a new-issue summary response into a CIPONumData holding four display strings, returning
 * null when the body's "code" is not "0" or when JSON parsing throws.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CNewStockData.CIPONumData;

import org.json.JSONObject;

public class CIPONumDataRequest extends TPAsyncRequest {

    public CIPONumDataRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int errorCode, String responseData) {
        CIPONumData iPONumData = new CIPONumData();
        try {
            JSONObject object = new JSONObject(responseData);
            String resultFlag = "";
            resultFlag = object.getString("code");
            if (resultFlag == null || (resultFlag != null && !resultFlag.equals("0"))) {
                return null;
            }
            JSONObject dataJsonObject = object.getJSONObject("data");
            // Each of the four text fields gets a value on every successful path, "" when its key
            // is absent, so none is left at its default.
            if (dataJsonObject.has("data")) {
                iPONumData.showTxt = dataJsonObject.getString("data");
            } else {
                iPONumData.showTxt = "";
            }
            if (dataJsonObject.has("date")) {
                iPONumData.date = dataJsonObject.getString("date");
            } else {
                iPONumData.date = "";
            }
            iPONumData.lhbShowTxt = "";
            if (dataJsonObject.has("lhb")) {
                // getJSONObject throws if "lhb" holds a non-object, which fails the whole parse;
                // optString gives "" when ya_data is missing.
                JSONObject lhbJsonObject = dataJsonObject.getJSONObject("lhb");
                if (lhbJsonObject != null) {
                    iPONumData.lhbShowTxt = lhbJsonObject.optString("ya_data");
                }
            }
            if (dataJsonObject.has("hb_fund")) {
                iPONumData.jjShowTxt = dataJsonObject.optString("hb_fund");
            } else {
                iPONumData.jjShowTxt = "";
            }
        } catch (Exception e) {
            this.reportException(e);
            return null;
        }
        return iPONumData;
    }
}
