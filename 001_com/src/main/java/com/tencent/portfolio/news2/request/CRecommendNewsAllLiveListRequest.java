/*
 * Parses one page of live items into CRecommendNewsAllLiveListData, with the same flow as the
 * big-event request. The root code must be "0", or null is returned. Entries of data.data that are
 * objects become items in reply order, and hasNext is true only for a value of 1. A malformed
 * reply raises JSONException, which is reported and gives null.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.news2.data.CEachNews2ListItem.contentLiveItem;
import com.tencent.portfolio.news2.data.CRecommendNewsAllLiveListData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CRecommendNewsAllLiveListRequest extends TPAsyncRequest {

    public CRecommendNewsAllLiveListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int sequence, String jsonResult) {
        CRecommendNewsAllLiveListData theResponse = null;

        try {
            JSONObject rootObject = new JSONObject(jsonResult);

            String code = rootObject.optString("code");
            if (code == null || (code != null && !code.equals("0"))) {
                return null;
            }

            // Past the code check, a response with an empty item list is returned even when the
            // data object is missing, with hasNext false and lastTimestamp 0.
            theResponse = new CRecommendNewsAllLiveListData();
            theResponse.items = new ArrayList<contentLiveItem>();

            JSONObject data = rootObject.optJSONObject("data");
            if (data != null) {
                JSONArray items = data.optJSONArray("data");
                if (items != null) {
                    for (int i = 0, length = items.length(); i < length; i++) {
                        JSONObject item = items.optJSONObject(i);
                        if (item != null) {
                            contentLiveItem itemData = new contentLiveItem();
                            itemData.zbid = item.optString("zbid");
                            itemData.head_url = item.optString("head_url");
                            itemData.verify = item.optString("verify");
                            itemData.nick = item.optString("nick");
                            // The reply's "time" goes into date and "reply_content" into content;
                            // the other fields keep their key names.
                            itemData.date = item.optString("time");
                            itemData.type = item.optString("type");
                            itemData.content = item.optString("reply_content");
                            theResponse.items.add(itemData);
                        }
                    }
                }

                int hasNext = data.optInt("hasNext");
                if (hasNext == 1) {
                    theResponse.hasNext = true;
                } else {
                    theResponse.hasNext = false;
                }

                // Read with optLong, unlike the int in the big-event request, so values beyond the
                // int range are kept; a missing key gives 0.
                theResponse.lastTimestamp = data.optLong("lasttimestamp");
            }

        } catch (JSONException e) {
            reportException(e);
            return null;
        }

        return theResponse;
    }
}
