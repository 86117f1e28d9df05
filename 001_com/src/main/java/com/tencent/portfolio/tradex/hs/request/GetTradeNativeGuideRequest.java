/*
 * Parses the trade-guide response into a TradeNativeGuideInfo holding content text and a link URL.
 * The raw body is logged first. A null body, a nonzero or missing "code", or a parse exception
 * returns null, while a success without "data" returns the object with its fields unset.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.TradeNativeGuideInfo;

import org.json.JSONObject;

/**
 * 获取交易引导信息
 */

public class GetTradeNativeGuideRequest extends TPAsyncRequest{
    protected GetTradeNativeGuideRequest() {
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int prot, String jsonData) {
        QLog.d("account_tag", jsonData);
        if(jsonData == null)
        {
            return null;
        }

        TradeNativeGuideInfo tradeNativeGuideInfo = new TradeNativeGuideInfo();
        try{
            JSONObject jsonObject = new JSONObject(jsonData);
            int errorCode = jsonObject.optInt("code", -1);
            // Read before the check so the server's message is stored with the error code on
            // failure.
            String errorMsg = jsonObject.optString("msg");

            if(errorCode != 0){ //如果并没有返回引导信息
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = errorMsg;
                return null;
            }

            // 引导内容和链接
            JSONObject permissionJsonObject = jsonObject.optJSONObject("data");
            if(permissionJsonObject != null){
                // optString yields "" for an absent key, so a partial "data" object gives empty
                // content or URL rather than null.
                tradeNativeGuideInfo.mContent = permissionJsonObject.optString("content");
                tradeNativeGuideInfo.mUrl = permissionJsonObject.optString("url");
            }

        }catch (Exception e){
            reportException(e);
            return null;
        }
        return tradeNativeGuideInfo;
    }
}
