/*
 * Parses the red-publish live list reply into a RecommendLiveRedPublishList. Each object in
 * publish_list becomes a RecommendListItem through its fromJson. Each key of the live_info_list
 * object maps to a LiveInfoListItem in liveInfoMap, and a has_more of 1 sets redPublished. A
 * nonzero code is recorded in the user-defined error fields without stopping the parse.
 * FindCallCenter delivers the result under code 269.
 */
package com.tencent.portfolio.find.Request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.find.data.RecommendLiveInfoList;
import com.tencent.portfolio.find.data.RecommendLiveRedPublishList;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendLiveRedPublishListRequest extends TPAsyncRequest {

    public RecommendLiveRedPublishListRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int reqHashCode, String json) {
        if (json == null) {
            return null;
        }
        RecommendLiveRedPublishList result = new RecommendLiveRedPublishList();
        try {
            JSONObject jSONObject = new JSONObject(json);
            int code = jSONObject.optInt("code");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = jSONObject.optString("msg");
            }
            JSONObject data = jSONObject.optJSONObject("data");
            if (data != null){
                if (data.has("publish_list")) {
                    JSONArray publishArray = data.optJSONArray("publish_list");
                    if(publishArray != null && publishArray.length() > 0){
                        for (int j = 0; j < publishArray.length(); j ++){
                            // Each element is cast to JSONObject. A non-object element throws,
                            // which ends the parse in the catch, keeping only the items added so
                            // far.
                            RecommendLiveInfoList.RecommendListItem item = RecommendLiveInfoList.RecommendListItem.fromJson(
                                    (JSONObject) publishArray.get(j));
                            result.recommendItems.add(item);
                        }
                    }
                }

                if (data.has("live_info_list")) {
                    // getJSONObject throws if live_info_list is present but not an object, which
                    // also skips the has_more read below.
                    JSONObject jsonLiveInfoList = data.getJSONObject("live_info_list");

                    Iterator<String> iterator = jsonLiveInfoList.keys();
                    while (iterator != null && iterator.hasNext()){
                        String key = iterator.next();
                        RecommendLiveInfoList.LiveInfoListItem item = RecommendLiveInfoList.LiveInfoListItem.fromJson(
                                jsonLiveInfoList.getJSONObject(key));
                        // The reply's keys are used unchanged as map keys.
                        result.liveInfoMap.put(key, item);
                    }
                }
                // A has_more of 1 sets the flag; a missing field reads as 0, giving false.
                result.redPublished = data.optInt("has_more") == 1;
            }
        } catch (Exception e22) {
            e22.printStackTrace();
        }
        return result;
    }

}
