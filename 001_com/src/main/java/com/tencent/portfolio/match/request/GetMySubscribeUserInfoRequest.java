/*
 * Parses a JSON reply into a list of MySubscribeUserInfoData, one per object in "data". Each
 * record carries profile and earnings strings and a nested list of that user's orders taken from
 * "today_order". The outer loop skips non-object entries of "data", and the inner loop builds one
 * MySubscribeUserOrderInfoData per order. A null reply, a nonzero or absent "code", or any
 * exception during parsing gives null. For a bad code, the code and "msg" are copied into
 * mRequestData; an exception is passed to reportException. A successful reply with no users gives
 * an empty list.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.match.data.MySubscribeUserInfoData;
import com.tencent.portfolio.match.data.MySubscribeUserOrderInfoData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMySubscribeUserInfoRequest extends TPAsyncRequest {
    public GetMySubscribeUserInfoRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int requestTag, String content) {
        if (content == null) {
            return null;
        } else {
            ArrayList<MySubscribeUserInfoData> dataArray = new ArrayList<MySubscribeUserInfoData>();
            try {
                JSONObject json = new JSONObject(content);
                // Defaulting to -1 makes a reply that lacks "code" count as an error.
                int code = json.optInt("code",-1);
                String msg = json.optString("msg");
                if (code != 0) {
                    // Clearing the list makes the error path return null rather than an empty
                    // list, which the success path uses to mean no users.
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
                            // Entries of "data" that are not JSON objects come back null from
                            // optJSONObject and are dropped, so the list can be shorter than the
                            // array.
                            if (tmp != null) {
                                MySubscribeUserInfoData mySubscribeUserInfoData = new MySubscribeUserInfoData();
                                mySubscribeUserInfoData.mainCode = tmp.optString("main_code");
                                mySubscribeUserInfoData.totalEarning = tmp.optString("total_earning");
                                mySubscribeUserInfoData.monthEarning = tmp.optString("month_earning");
                                mySubscribeUserInfoData.weekEarning = tmp.optString("week_earning");
                                mySubscribeUserInfoData.successRate = tmp.optString("success_rate");
                                mySubscribeUserInfoData.dayEarning = tmp.optString("day_earning");
                                mySubscribeUserInfoData.rankKey = tmp.optString("rank_key");
                                mySubscribeUserInfoData.rankWeekKey = tmp.optString("rank_week_key");
                                mySubscribeUserInfoData.rankDayKey = tmp.optString("rank_day_key");
                                mySubscribeUserInfoData.position = tmp.optString("position");
                                mySubscribeUserInfoData.userQq = tmp.optString("user_qq");
                                mySubscribeUserInfoData.totalAsset = tmp.optString("total_asset");
                                mySubscribeUserInfoData.nickname = tmp.optString("nickname");
                                mySubscribeUserInfoData.stockCount = tmp.optString("stock_count");
                                mySubscribeUserInfoData.famous = tmp.optString("famous");

                                // The order list is created before "today_order" is read, so every
                                // record added here has a non-null orders list.
                                mySubscribeUserInfoData.orders = new ArrayList<MySubscribeUserOrderInfoData>();
                                // A user without "today_order" keeps an empty order list.
                                JSONArray orders = tmp.optJSONArray("today_order");
                                // Example: with three entries in "today_order" the loop runs for j
                                // = 0, 1 and 2 and appends three order records in reply order.
                                int orderLengh = orders != null ? orders.length() : 0;
                                for (int j = 0; j < orderLengh; j++) {
                                    // getJSONObject, unlike the optJSONObject used for users,
                                    // throws when an order entry is not an object; the catch below
                                    // then discards the whole result and returns null instead of a
                                    // partial list.
                                    JSONObject order = orders.getJSONObject(j);

                                    MySubscribeUserOrderInfoData mySubscribeUserOrderInfoData = new MySubscribeUserOrderInfoData();
                                    mySubscribeUserOrderInfoData.dealCount = order.optString("deal_count");
                                    mySubscribeUserOrderInfoData.cTime = order.optString("c_time");
                                    mySubscribeUserOrderInfoData.stockCode = order.optString("stock_code");
                                    mySubscribeUserOrderInfoData.stockName = order.optString("stock_name");
                                    mySubscribeUserOrderInfoData.tradePrice = order.optString("trade_price");
                                    mySubscribeUserOrderInfoData.tradeDirection = order.optString("trade_direction");
                                    mySubscribeUserOrderInfoData.tradeCount = order.optString("trade_count");
                                    mySubscribeUserOrderInfoData.percent = order.optString("percent");
                                    // optInt gives 0 when "sell_limit" is absent or not numeric.
                                    mySubscribeUserOrderInfoData.sellLimit = order.optInt("sell_limit");
                                    mySubscribeUserInfoData.orders.add(mySubscribeUserOrderInfoData);
                                }
                                dataArray.add(mySubscribeUserInfoData);

                            }
                        }
                    }
                }

            } catch (Exception e) {
                reportException(e);
                // Any exception, including one raised by a single malformed order, drops every
                // record built so far.
                dataArray = null;
            }
            return dataArray;
        }
    }

}
