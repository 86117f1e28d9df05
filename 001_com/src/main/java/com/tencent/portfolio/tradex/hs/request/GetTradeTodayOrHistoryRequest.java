/*
 * Parses today's or historical orders into a List of TradeTodayOrHistoryData, one per object in
 * the top-level "data" array. A nonzero or missing "code" stores both code and message and returns
 * null, as does any exception. A missing or empty array gives an empty list. One parser serves
 * both kinds of order list, so both responses are read with the same keys.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.hs.data.TradeTodayOrHistoryData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取今日委托或者历史委托
 */

public class GetTradeTodayOrHistoryRequest extends TPAsyncRequest{
    protected GetTradeTodayOrHistoryRequest() {
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int prot, String jsonData) {
        if(jsonData == null)
        {
            return null;
        }

        // Allocated up front so both empty-data paths return it instead of null.
        List<TradeTodayOrHistoryData> dataList = new ArrayList<TradeTodayOrHistoryData>();

        try{
            JSONObject jsonObject = new JSONObject(jsonData);
            int errorCode = jsonObject.optInt("code", -1);
            // A body with no "code" counts as -1 and follows this error path.
            if(errorCode != 0){
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
                return null;
            }

            //获取data数组
            JSONArray onStageJsonArray = jsonObject.optJSONArray("data");

            if(onStageJsonArray != null){
                int onStageCount = onStageJsonArray.length();
                // Only an empty array reaches this; it returns the same empty list the loop would
                // produce.
                if(onStageCount <= 0){
                    return dataList;
                }

                for(int index = 0; index < onStageCount; index++){
                    JSONObject onStageJsonObject = onStageJsonArray.optJSONObject(index);
                    // Non-object entries are skipped silently.
                    if(onStageJsonObject != null){
                        TradeTodayOrHistoryData tradeTodayData = new TradeTodayOrHistoryData();
                        // All fields but isWithdraw are kept as strings, numeric ones included,
                        // with "" for absent keys, so any conversion is left to the reader.
                        tradeTodayData.date = onStageJsonObject.optString("date");
                        tradeTodayData.trdId = onStageJsonObject.optString("trd_id");
                        tradeTodayData.orderId = onStageJsonObject.optString("order_id");
                        tradeTodayData.name = onStageJsonObject.optString("name");
                        tradeTodayData.symbol = onStageJsonObject.optString("symbol");
                        tradeTodayData.market = onStageJsonObject.optString("market");
                        tradeTodayData.price = onStageJsonObject.optString("price");
                        tradeTodayData.number = onStageJsonObject.optString("number");
                        tradeTodayData.dclFlag = onStageJsonObject.optString("dcl_flag");
                        tradeTodayData.matchedQty = onStageJsonObject.optString("matched_qty");
                        tradeTodayData.seq = onStageJsonObject.optString("seq");
                        tradeTodayData.time = onStageJsonObject.optString("time");
                        tradeTodayData.trdDate = onStageJsonObject.optString("trd_date");
                        tradeTodayData.userCode = onStageJsonObject.optString("user_code");
                        tradeTodayData.userName = onStageJsonObject.optString("user_name");
                        tradeTodayData.currency = onStageJsonObject.optString("currency");
                        tradeTodayData.branch = onStageJsonObject.optString("branch");
                        tradeTodayData.secuAcc = onStageJsonObject.optString("secu_acc");
                        tradeTodayData.seat = onStageJsonObject.optString("seat");
                        tradeTodayData.withdrawnQty = onStageJsonObject.optString("withdrawn_qty");
                        tradeTodayData.matchedAmt = onStageJsonObject.optString("matched_amt");
                        tradeTodayData.matchedPrice = onStageJsonObject.optString("matched_price");
                        tradeTodayData.ammount = onStageJsonObject.optString("ammount");
                        // optBoolean returns false for a missing or non-boolean "is_withdraw", so
                        // such orders get isWithdraw false.
                        tradeTodayData.isWithdraw = onStageJsonObject.optBoolean("is_withdraw");

                        dataList.add(tradeTodayData);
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
