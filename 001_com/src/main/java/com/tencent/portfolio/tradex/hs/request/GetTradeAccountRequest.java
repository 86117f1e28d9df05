/*
 * Parses the trade-account list into a List of TradeAccountData, one per object in the top-level
 * "data" array. A nonzero or missing "code", or a parse exception, returns null; a missing or
 * empty array returns an empty list. Unlike most sibling requests, the error path records only the
 * code, not the message.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.hs.data.TradeAccountData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取交易账户列表
 */

public class GetTradeAccountRequest extends TPAsyncRequest{
    protected GetTradeAccountRequest() {
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int prot, String jsonData) {
        if(jsonData == null)
        {
            return null;
        }

        // Created before parsing so the no-array and empty-array cases can return it empty instead
        // of null.
        List<TradeAccountData> dataList = new ArrayList<TradeAccountData>();

        try{
            JSONObject jsonObject = new JSONObject(jsonData);
            int errorCode = jsonObject.optInt("code", -1);
            if(errorCode != 0){ //如果错误
                mRequestData.userDefErrorCode = errorCode;
                return null;
            }

            //获取data数组
            JSONArray accountJsonArray = jsonObject.optJSONArray("data");

            if(accountJsonArray != null){
                int accountCount = accountJsonArray.length();
                // length() cannot be negative, so this early return fires only on an empty array
                // and gives the same empty list the loop would.
                if(accountCount <= 0){
                    return dataList;
                }

                for(int index = 0; index < accountCount; index++){
                    JSONObject accountJsonObject = accountJsonArray.optJSONObject(index);
                    // Entries that are not JSON objects are skipped.
                    if(accountJsonObject != null){
                        TradeAccountData tradeAccountData = new TradeAccountData();
                        tradeAccountData.market = accountJsonObject.optString("market");
                        tradeAccountData.name = accountJsonObject.optString("name");
                        tradeAccountData.account = accountJsonObject.optString("account");
                        tradeAccountData.status = accountJsonObject.optString("status");
                        tradeAccountData.trdStatus = accountJsonObject.optString("trd_status");

                        dataList.add(tradeAccountData);
                    }
                }
            }

        }catch (Exception e){
            reportException(e);
            return null;
        }


        return dataList;
    }
}
