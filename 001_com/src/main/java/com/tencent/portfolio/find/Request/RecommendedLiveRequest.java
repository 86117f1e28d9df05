/*
 * Parses a recommended-live response into a RecommendLiveInfoList: an ordered list of recommended
 * items, a map of live info under the server's keys, and a refresh interval. The fromJson methods
 * of the nested item classes build each item. A non-zero code is recorded on mRequestData while
 * parsing goes on, and a caught exception returns the partly filled list.
 */
package com.tencent.portfolio.find.Request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.find.data.RecommendLiveInfoList;
import com.tencent.portfolio.find.data.RecommendLiveInfoList.LiveInfoListItem;
import com.tencent.portfolio.find.data.RecommendLiveInfoList.RecommendListItem;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendedLiveRequest extends TPAsyncRequest {
    public RecommendedLiveRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int rc, String data) {
        if(data == null) return null;

        RecommendLiveInfoList mParsedData = new RecommendLiveInfoList();
        try {
            JSONObject jsonObj = new JSONObject(data);
            int code = jsonObj.optInt("code");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = jsonObj.optString("msg");
            }
            JSONObject dataObj = jsonObj.optJSONObject("data");
            if (dataObj != null) {
                if (dataObj.has("recommend_list")) {
                    JSONArray recommendListAry = dataObj.optJSONArray("recommend_list");
                    if (recommendListAry != null && recommendListAry.length() > 0) {
                        for (int i = 0; i < recommendListAry.length(); i++) {
                            // get throws for a missing element and the cast throws for a
                            // non-object one; both are caught below, which leaves the live info
                            // map and flushInterval unparsed.
                            JSONObject jsonRecommendListItem = (JSONObject) recommendListAry.get(i);
                            RecommendListItem listItem = RecommendListItem.fromJson(jsonRecommendListItem);
                            mParsedData.recommendItems.add(listItem);
                        }
                    }
                }//recommend_list end
                if (dataObj.has("live_info_list")) {
                    // getJSONObject, unlike optJSONObject, throws if "live_info_list" is not an
                    // object, and that exception is caught below.
                    JSONObject liveInfoListAry = dataObj.getJSONObject("live_info_list");

                    Iterator<String> liveInfoIterator = liveInfoListAry.keys();
                    while (liveInfoIterator != null && liveInfoIterator.hasNext()) {
                        String key = liveInfoIterator.next();
                        JSONObject jsonLiveInfoListIte = liveInfoListAry.getJSONObject(key);
                        LiveInfoListItem liveInfoItem = LiveInfoListItem.fromJson(jsonLiveInfoListIte);
                        mParsedData.liveInfoMap.put(key, liveInfoItem);
                    }
                }//live_info_list end
                // This is read last, so an exception in either list leaves flushInterval at its
                // default; a missing key gives 0.
                mParsedData.flushInterval = dataObj.optInt("flush_interval");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mParsedData;
    }
}
