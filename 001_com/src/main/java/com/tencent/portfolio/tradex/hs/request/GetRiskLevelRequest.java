/*
 * Parses the risk-level response into one StockRiskData on the thread that calls
 * inThreadParseResponseData. A null body, a nonzero or missing "code", or a parse exception each
 * yields null. Otherwise the object is returned, with its four fields filled from "data" when that
 * object is present.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.hs.data.StockRiskData;

import org.json.JSONObject;

/**
 * 获取用户风险等级
 */
public class GetRiskLevelRequest extends TPAsyncRequest{
    protected GetRiskLevelRequest() {
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int prot, String jsonData) {
        if(jsonData == null)
        {
            return null;
        }

        StockRiskData stockRiskData = new StockRiskData();

        try{
            JSONObject jsonObject = new JSONObject(jsonData);
            // A missing "code" reads as -1, so a body without it takes the error path like any
            // server error.
            int errorCode = jsonObject.optInt("code", -1);
            if(errorCode != 0){ //如果并没有返回风险等级
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
                return null;
            }

            JSONObject permissionJsonObject = jsonObject.optJSONObject("data");
            // Without a "data" object the empty StockRiskData is still returned, not null.
            if(permissionJsonObject != null){
                stockRiskData.mAdequacyCode = permissionJsonObject.optString("code");
                stockRiskData.mAdequacyMsg = permissionJsonObject.optString("msg");
                stockRiskData.mType = permissionJsonObject.optString("type");
                stockRiskData.mUserRisk = permissionJsonObject.optString("user_risk");
            }

        }catch (Exception e){
            // The exception is reported but not rethrown, and null is returned instead of the
            // partly filled data.
            reportException(e);
            return null;
        }
        return stockRiskData;
    }
}
