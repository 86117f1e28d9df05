/*
 * Parses a JSON reply into a list of MySubscribeUserOrderInfoData, one per object in the "data"
 * array, each holding nine string fields and an int read from "sell_limit". A null reply gives
 * null. A nonzero or absent "code" also gives null, and copies the code and "msg" into
 * mRequestData. A parse exception is passed to reportException and likewise gives null. A zero
 * code with an empty or absent "data" array gives an empty list, so callers can tell a failure
 * (null) from no records (empty).
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.match.data.MySubscribeUserOrderInfoData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMySubscribeUserAllTradeInfoRequest extends TPAsyncRequest {
    public GetMySubscribeUserAllTradeInfoRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int requestTag, String content) {
        if (content == null) {
            return null;
        } else {
            ArrayList<MySubscribeUserOrderInfoData> dataArray = new ArrayList<MySubscribeUserOrderInfoData>();
            try {
                JSONObject json = new JSONObject(content);
                // optInt falls back to -1 when "code" is absent or not numeric, so a reply without
                // a code is treated as an error, not as success.
                int code = json.optInt("code",-1);
                String msg = json.optString("msg");
                if (code != 0) {
                    dataArray = null;
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = msg;
                }
                else if (json != null){
                    JSONArray array = json.optJSONArray("data");
                    if (array != null) {
                        int length = array.length();
                        if (length <= 0) {
                            return dataArray;
                        }
                        for (int i = 0; i < length; ++i) {
                            JSONObject tmp = array.optJSONObject(i);

                            MySubscribeUserOrderInfoData mySubscribeUserOrderInfoData = new MySubscribeUserOrderInfoData();
                            // optString returns an empty string for a missing key rather than
                            // null, so each string field set in this loop is non-null.
                            mySubscribeUserOrderInfoData.dealCount = tmp.optString("deal_count");
                            mySubscribeUserOrderInfoData.total = tmp.optString("total");
                            mySubscribeUserOrderInfoData.cTime = tmp.optString("c_time");
                            mySubscribeUserOrderInfoData.stockCode = tmp.optString("stock_code");
                            mySubscribeUserOrderInfoData.stockName = tmp.optString("stock_name");
                            mySubscribeUserOrderInfoData.tradePrice = tmp.optString("trade_price");
                            mySubscribeUserOrderInfoData.tradeDirection = tmp.optString("trade_direction");
                            mySubscribeUserOrderInfoData.tradeCount = tmp.optString("trade_count");
                            mySubscribeUserOrderInfoData.percent = tmp.optString("percent");
                            // optInt yields 0 when "sell_limit" is missing or not a number.
                            mySubscribeUserOrderInfoData.sellLimit = tmp.optInt("sell_limit");

                            dataArray.add(mySubscribeUserOrderInfoData);

                        }
                    }
                }

            } catch (Exception e) {
                reportException(e);
                dataArray = null;
            }
            return dataArray;
        }
    }

}
