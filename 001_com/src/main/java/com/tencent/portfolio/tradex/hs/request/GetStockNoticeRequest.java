/*
 * Parses the notice response into a StockRiskData whose only filled field is mNotice, using the
 * same code/msg/data layout and null-on-error rules as the risk-level request.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.hs.data.StockRiskData;

import org.json.JSONObject;

/**
 * 获取股票公告
 */
public class GetStockNoticeRequest extends TPAsyncRequest {
    protected GetStockNoticeRequest() {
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
            int errorCode = jsonObject.optInt("code", -1);
            // msg is read before the code check so it can be stored with the error; on success it
            // is unused.
            String errorMsg = jsonObject.optString("msg");
            if(errorCode != 0){ //如果并没有返回公告
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = errorMsg;
                return null;
            }


            //公告信息
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            // A missing "data" object leaves mNotice unset but still returns a non-null result;
            // optString gives "" when "notice" is absent.
            if(dataJsonObject != null){
                stockRiskData.mNotice = dataJsonObject.optString("notice");
            }

        }catch (Exception e){
            // After a reported exception null is returned, not the partly built object.
            reportException(e);
            return null;
        }

        return stockRiskData;
    }
}
