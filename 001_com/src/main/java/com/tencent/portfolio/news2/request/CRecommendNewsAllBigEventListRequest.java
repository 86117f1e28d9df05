/*
 * Parses one page of big-event news into CRecommendNewsAllBigEventListData. The root "code" must
 * be the string "0", or null is returned. Past that check, a response with an empty item list is
 * returned even when "data" is missing. Items come from the array nested at data.data, and entries
 * that are not objects are skipped. A malformed reply raises JSONException, which is reported and
 * turned into null.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.news2.data.CEachNews2ListItem.bigEventNewsItem;
import com.tencent.portfolio.news2.data.CRecommendNewsAllBigEventListData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CRecommendNewsAllBigEventListRequest extends TPAsyncRequest {

    public CRecommendNewsAllBigEventListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int sequence, String jsonResult) {
        CRecommendNewsAllBigEventListData theResponse = null;

        try {
            JSONObject rootObject = new JSONObject(jsonResult);

            String code = rootObject.optString("code");
            // optString gives "" for a missing code, which fails the "0" test and returns null.
            if (code == null || (code != null && !code.equals("0"))) {
                return null;
            }

            theResponse = new CRecommendNewsAllBigEventListData();
            theResponse.items = new ArrayList<bigEventNewsItem>();

            JSONObject data = rootObject.optJSONObject("data");
            if (data != null) {
                JSONArray items = data.optJSONArray("data");
                if (items != null) {
                    for (int i = 0, length = items.length(); i < length; i++) {
                        JSONObject item = items.optJSONObject(i);
                        if (item != null) {
                            bigEventNewsItem newsItem = new bigEventNewsItem();
                            // The item's "type" becomes the title and its "desc" the content; the
                            // data-level "desc" read below is a separate value.
                            newsItem.bigEventNewsTitle = item.optString("type");
                            newsItem.bigEventNewsContent = item.optString("desc");
                            // optString returns a string even when "symbol" is absent, so every
                            // kept item gets a StockCode.
                            newsItem.bigEventNewsStockCode = new StockCode(String.valueOf(item.optString("symbol")));
                            newsItem.bigEventNewsStockName = item.optString("name");
                            newsItem.bigEventNewsTime = item.optString("time");
                            newsItem.bigEventNewsNoticeId = item.optString("notice_id");
                            theResponse.items.add(newsItem);
                        }
                    }
                }

                int hasNext = data.optInt("hasNext");
                // Only a hasNext of exactly 1 means more pages; 0, any other number or a missing
                // key gives false.
                if (hasNext == 1) {
                    theResponse.hasNext = true;
                } else {
                    theResponse.hasNext = false;
                }

                // A missing "lasttimestamp" gives 0; without a data object, hasNext stays false,
                // lastTimestamp 0 and desc null from the field defaults.
                theResponse.lastTimestamp = data.optInt("lasttimestamp");
                theResponse.desc = data.optString("desc");
            }

        } catch (JSONException e) {
            reportException(e);
            return null;
        }

        return theResponse;
    }
}
