/*
 * Logs a reply, then reads the user's friend-sharing settings from it. When code is 0 and
 * data.user_config exists, it returns a map with the keys "share_to_friends" and "show_friends"
 * holding their int values. In every other case it returns null, and a nonzero code is not copied
 * into mRequestData.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AsyncReqFriendsRecommend extends TPAsyncRequest {
    public AsyncReqFriendsRecommend(TPAsyncRequestCallback delegateCallback) {
        super(delegateCallback);
    }

    @Override
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        Map<String, Object> data = null;
        JSONObject userConfig = null;
        QLog.d("social_request", "responseData:" + responseData);
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            int code = jsonObject.getInt("code");
            if (code == 0 && jsonObject.has("data")) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                if (dataObj.has("user_config")) {
                    userConfig = dataObj.getJSONObject("user_config");
                    data = new HashMap<String, Object>();
                    // optInt stores 0 for a setting that is missing or not numeric, so the map
                    // always holds both keys.
                    data.put("share_to_friends", userConfig.optInt("share_to_friends"));
                    data.put("show_friends", userConfig.optInt("show_friends"));
                }
            }
        } catch (Exception e) {
            reportException(e);
        }
        return data;
    }
}
