/*
 * Parses a JSON response of popular topics into a list of PopularTopicsData, each carrying its
 * related stocks. A non-zero "code" is copied into the request's error fields, but parsing of
 * "data" still goes on. A parse exception is only printed, so the caller still gets whatever
 * topics were built before it.
 */
package com.tencent.portfolio.find.Request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPTime;
import com.tencent.portfolio.find.data.PopularTopicsData;
import com.tencent.portfolio.find.data.PopularTopicsStockData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopularTopcisRequest extends TPAsyncRequest {
    public PopularTopcisRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int responseType, String resultData) {
        // A null response yields null; any other input yields a list, which is empty when nothing
        // could be parsed.
        ArrayList<PopularTopicsData> allTopics = resultData == null ? null : new ArrayList<>();
        if (allTopics == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(resultData);
            // optInt returns 0 when "code" is absent, so a missing code counts as success.
            int mError = jsonObject.optInt("code");
            if (mError != 0) {
                this.mRequestData.userDefErrorCode = mError;
                this.mRequestData.userDefErrorMsg = jsonObject.optString("msg");
            }
            JSONArray topicsArray = jsonObject.optJSONArray("data");
            if (topicsArray != null) {
                int topicsArrayLength = topicsArray.length();
                for (int i = 0; i < topicsArrayLength; i++) {
                    JSONObject topicObj = topicsArray.optJSONObject(i);
                    if (topicObj != null) {
                        PopularTopicsData data = new PopularTopicsData();
                        data.concept = topicObj.optString("concept");
                        JSONArray stocks = topicObj.optJSONArray("relate_stocks");
                        if (stocks != null) {
                            int stocksLength = stocks.length();
                            for (int j = 0; j < stocksLength; j++) {
                                // Unlike the opt calls around it, getJSONObject throws when the
                                // element is not an object. That jumps to the catch and drops this
                                // topic and every one after it.
                                JSONObject stockObj = stocks.getJSONObject(j);
                                if (stockObj != null) {
                                    PopularTopicsStockData stockData = new PopularTopicsStockData();
                                    stockData.code = stockObj.optString("code");
                                    stockData.name = stockObj.optString("name");
                                    stockData.rate = stockObj.optString("rate");
                                    // optDouble yields NaN when "zdf" is missing or not numeric,
                                    // and the cast keeps it NaN.
                                    stockData.changePercent = (float) stockObj.optDouble("zdf");
                                    data.relateStocks.add(stockData);
                                }
                            }
                        }
                        data.reason = topicObj.optString("reason");
                        // Both timestamps go through the same conversion, and
                        // PopularTopicsData.formatTime needs both of them non-null to produce any
                        // text.
                        data.createTime = TPTime.stringToDate(topicObj.optString("create_time"), 126);
                        data.currentTime = TPTime.stringToDate(topicObj.optString("current_time"), 126);
                        data.id = topicObj.optString("id");
                        data.date = topicObj.optString("date");
                        allTopics.add(data);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return allTopics;
    }
}
