/*
 * Turns a reply listing stocks with a bullish or bearish stance into a BullishBearishStockData
 * that holds a has-more flag and a list of CareStockData. A nonzero code is stored in
 * mRequestData.userDefErrorCode and null is returned. Each per-stock field is copied only when its
 * key is present, so absent keys leave the CareStockData defaults. Any exception during parsing is
 * reported and turns the whole result into null rather than a partial list.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.BullishBearishStockData;
import com.tencent.portfolio.social.data.CareStockData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetBullishBearishStock extends TPAsyncRequest {
    public AsyncReqGetBullishBearishStock(TPAsyncRequestCallback delegateCallback) {
        super(delegateCallback);
    }

    @Override
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        // code	状态码，非0为异常
        // data	返回的数据
        // data>stock_list
        // data>has_more	是否还有更多，0没有更多
        QLog.dd("social_request", "responseData:" + responseData);
        BullishBearishStockData data = null;
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            int code = jsonObject.getInt("code");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                return data;
            }

            data = new BullishBearishStockData();

            // optJSONObject returns null when "data" is missing; the has call below then throws,
            // and the catch discards the result.
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData.has("has_more")) {
                data.mHasMore = jsonData.optInt("has_more");
            }

            // The list is created before checking "stock_list", so a success reply without that
            // key yields an empty list rather than null.
            data.mBbStockList = new ArrayList<CareStockData>();
            if (jsonData.has("stock_list")) {
                JSONArray stockList = jsonData.optJSONArray("stock_list");
                if (stockList != null) {
                    for (int i = 0, len = stockList.length(); i < len; i++) {
                        // optJSONObject gives null for an entry that is not an object; calling has
                        // on it then throws, which drops the whole result.
                        JSONObject stockObj = stockList.optJSONObject(i);
                        CareStockData stock = new CareStockData();

                        if (stockObj.has("id")) {
                            stock.mId = stockObj.optString("id");
                        }
                        if (stockObj.has("stock_name")) {
                            stock.mStockName = stockObj.optString("stock_name");
                        }

                        if (stockObj.has("stock_id")) {
                            stock.mStockId = stockObj.optString("stock_id");
                        }

                        if (stockObj.has("attitude")) {
                            stock.mAttitude = stockObj.optString("attitude");
                        }

                        if (stockObj.has("stock_price_1")) {
                            // stock_price_1 goes to mStockPrice and stock_price_1_fq to
                            // mStockPriceFQ; both stay strings exactly as sent.
                            stock.mStockPrice = stockObj.optString("stock_price_1");
                        }

                        if (stockObj.has("stock_price_1_fq")) {
                            stock.mStockPriceFQ = stockObj.optString("stock_price_1_fq");
                        }
                        if (stockObj.has("rise")) {
                            stock.mRise = stockObj.optString("rise");
                        }
                        if (stockObj.has("days")) {
                            stock.mDays = stockObj.optString("days");
                        }

                        if (stockObj.has("latest_time")) {
                            stock.mLatestTime = stockObj.optString("latest_time");
                        }
                        if (stockObj.has("win_count")) {
                            stock.mWinCount = stockObj.optInt("win_count");
                        }
                        if (stockObj.has("times")) {
                            // The "times" key is stored as mOperationCount.
                            stock.mOperationCount = stockObj.optInt("times");
                        }
                        if (stockObj.has("score")) {
                            stock.mScore = stockObj.optInt("score");
                        }

                        if (stockObj.has("last_zdf")) {
                            // optDouble yields NaN if last_zdf is present but not numeric.
                            stock.mLastZDF = stockObj.optDouble("last_zdf");
                        }
                        data.mBbStockList.add(stock);
                    }
                }
            }
        } catch (Exception e) {
            reportException(e);
            data = null;
        }

        return data;
    }
}
