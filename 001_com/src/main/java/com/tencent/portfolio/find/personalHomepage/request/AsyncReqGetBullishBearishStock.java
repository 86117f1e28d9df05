/*
 * Parses the JSON reply for a user's bullish and bearish stock list into BullishBearishStockData.
 * The parse runs in inThreadParseResponseData, which returns the result object, or null on a
 * non-zero server code or any exception. Each stock_list element becomes one CareStockData. A
 * field is copied only when its key is present, so absent keys leave the CareStockData defaults.
 */
package com.tencent.portfolio.find.personalHomepage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.BullishBearishStockData;
import com.tencent.portfolio.social.data.CareStockData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetBullishBearishStock extends TPAsyncRequest {
    public AsyncReqGetBullishBearishStock(TPAsyncRequest.TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String responseData) {
        QLog.dd("social_request", "responseData:" + responseData);
        try {
            JSONObject root = new JSONObject(responseData);
            // getInt throws when "code" is missing or not numeric; the catch below then returns
            // null.
            int code = root.getInt("code");
            if (code != 0) {
                // A non-zero server code is kept in userDefErrorCode for the caller, and no data
                // object is returned.
                this.mRequestData.userDefErrorCode = code;
                return null;
            }
            BullishBearishStockData result = new BullishBearishStockData();
            JSONObject dataObject = root.optJSONObject("data");
            if (dataObject.has("has_more")) {
                // has_more is copied as an int only when present; otherwise mHasMore keeps its
                // default.
                result.mHasMore = dataObject.optInt("has_more");
            }
            // The list is always created, so a reply without stock_list still yields an empty,
            // non-null list.
            result.mBbStockList = new ArrayList<>();
            if (dataObject.has("stock_list")) {
                JSONArray stockArray = dataObject.optJSONArray("stock_list");
                if (stockArray != null) {
                    int length = stockArray.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject stockObject = stockArray.optJSONObject(index);
                        CareStockData stock = new CareStockData();
                        if (stockObject.has("id")) {
                            // optString turns numeric JSON values into their string form, so ids
                            // and prices sent as numbers still land in the String fields.
                            stock.mId = stockObject.optString("id");
                        }
                        if (stockObject.has("stock_name")) {
                            stock.mStockName = stockObject.optString("stock_name");
                        }
                        if (stockObject.has("stock_id")) {
                            stock.mStockId = stockObject.optString("stock_id");
                        }
                        if (stockObject.has("attitude")) {
                            stock.mAttitude = stockObject.optString("attitude");
                        }
                        if (stockObject.has("stock_price_1")) {
                            // The JSON key stock_price_1 fills mStockPrice, and stock_price_1_fq
                            // fills mStockPriceFQ.
                            stock.mStockPrice = stockObject.optString("stock_price_1");
                        }
                        if (stockObject.has("stock_price_1_fq")) {
                            stock.mStockPriceFQ = stockObject.optString("stock_price_1_fq");
                        }
                        if (stockObject.has("rise")) {
                            stock.mRise = stockObject.optString("rise");
                        }
                        if (stockObject.has("days")) {
                            stock.mDays = stockObject.optString("days");
                        }
                        if (stockObject.has("latest_time")) {
                            stock.mLatestTime = stockObject.optString("latest_time");
                        }
                        if (stockObject.has("win_count")) {
                            stock.mWinCount = stockObject.optInt("win_count");
                        }
                        if (stockObject.has("times")) {
                            // The JSON key "times" fills mOperationCount.
                            stock.mOperationCount = stockObject.optInt("times");
                        }
                        if (stockObject.has("score")) {
                            stock.mScore = stockObject.optInt("score");
                        }
                        if (stockObject.has("last_zdf")) {
                            // optDouble yields NaN when last_zdf is present but not numeric.
                            stock.mLastZDF = stockObject.optDouble("last_zdf");
                        }
                        // Stocks are added in the order the array lists them.
                        result.mBbStockList.add(stock);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            // Parse errors and any other exception are reported, and null is returned in place of
            // partial data.
            reportException(e);
            return null;
        }
    }
}
