/*
 * Parses the list of followed users into a map. The map holds 'more_flag' and 'version' as
 * strings, and 'userFriend' as a list of SocialUserData. A nonzero code is recorded as
 * userDefErrorCode and null is returned. A parse failure or a missing data object also returns
 * null.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetAttentionUser extends TPAsyncRequest {
    public AsyncReqGetAttentionUser(TPAsyncRequestCallback asyncRequestCallback) {
        super(asyncRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String dataString) {
        try {
            JSONObject array = new JSONObject(dataString);
            // getInt throws when code is missing, so that reply falls into the catch and yields
            // null.
            if (array.getInt("code") != 0) {
                this.mRequestData.userDefErrorCode = array.getInt("code");
            } else {
                JSONObject data = array.optJSONObject("data");
                if (data == null) {
                    return null;
                }
                HashMap<String, Object> dataArray = new HashMap();
                if (data.has("more_flag")) {
                    // more_flag is added only when present, while version is always added, as an
                    // empty string if absent.
                    dataArray.put("more_flag", data.getString("more_flag"));
                }
                dataArray.put("version", data.optString("version"));
                // With no data array the map is still returned, just without the userFriend key.
                if (data.has("data")) {
                    JSONArray dataSet = data.optJSONArray("data");
                    if (dataSet != null) {
                        int len = dataSet.length();
                        ArrayList<SocialUserData> users = new ArrayList(len);
                        for (int i = 0; i < len; i++) {
                            JSONObject userObj = dataSet.getJSONObject(i);
                            SocialUserData attentionUser = new SocialUserData();
                            // user_id, user_name and user_image are read with getString, so one
                            // user missing any of them aborts the whole parse and null is
                            // returned. user_type is optional and otherwise keeps the
                            // SocialUserData default.
                            attentionUser.mUserID = userObj.getString("user_id");
                            attentionUser.mUserName = userObj.getString("user_name");
                            attentionUser.mUserImageLink = userObj.getString("user_image");
                            if (userObj.has("user_type")) {
                                attentionUser.mUserType = userObj.getInt("user_type");
                            }
                            users.add(attentionUser);
                        }
                        dataArray.put("userFriend", users);
                        return dataArray;
                    }
                }
                return dataArray;
            }
        } catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
