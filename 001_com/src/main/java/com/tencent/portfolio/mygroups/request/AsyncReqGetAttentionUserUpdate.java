/*
 * Parses an incremental update of followed users into a StockFriendUpdateData. The result holds
 * the new version, an operation type, the added users and the removed user IDs. A nonzero code is
 * recorded on mRequestData and null is returned. Any exception is reported and also gives null.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.StockFriendUpdateData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetAttentionUserUpdate extends TPAsyncRequest {
    public AsyncReqGetAttentionUserUpdate(TPAsyncRequestCallback asyncRequestCallback) {
        super(asyncRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String dataString) {
        // Assigned only after the data object has been read to the end, so an exception partway
        // through leaves the result null.
        StockFriendUpdateData finalUpdateData = null;
        QLog.d("social_request", "responseData: " + dataString);
        try {
            JSONObject array = new JSONObject(dataString);
            if (array.getInt("code") != 0) {
                this.mRequestData.userDefErrorCode = array.getInt("code");
            } else {
                JSONObject data = array.optJSONObject("data");
                if (data != null) {
                    StockFriendUpdateData friendUpdateData = new StockFriendUpdateData();
                    friendUpdateData.lastUpdateId = data.optString("version");
                    JSONObject updateObj = data.optJSONObject("update");
                    // A reply without an 'update' object leaves updateObj null; this call then
                    // throws into the catch and null is returned.
                    friendUpdateData.updateType = updateObj.optInt("oper");
                    JSONArray addArray = updateObj.optJSONArray("add");
                    // users and userIds are only assigned when their arrays exist; otherwise they
                    // keep whatever StockFriendUpdateData gives them.
                    if (addArray != null) {
                        int len = addArray.length();
                        friendUpdateData.users = new ArrayList(len);
                        for (int i = 0; i < len; i++) {
                            JSONObject userObj = addArray.getJSONObject(i);
                            SocialUserData attentionUser = new SocialUserData();
                            // Unlike the full-list request, every user field is optional here:
                            // missing strings become empty and user_type becomes 0.
                            attentionUser.mUserID = userObj.optString("user_id");
                            attentionUser.mUserImageLink = userObj.optString("user_image");
                            attentionUser.mUserName = userObj.optString("user_name");
                            attentionUser.mUserType = userObj.optInt("user_type");
                            friendUpdateData.users.add(attentionUser);
                        }
                    }
                    JSONArray deleteArray = updateObj.optJSONArray("del");
                    if (deleteArray == null) {
                        finalUpdateData = friendUpdateData;
                    } else {
                        int len = deleteArray.length();
                        friendUpdateData.userIds = new ArrayList(len);
                        for (int i2 = 0; i2 < len; i2++) {
                            // Each removed entry is read with optString, so numeric IDs are stored
                            // in their text form.
                            String opt = deleteArray.optString(i2);
                            friendUpdateData.userIds.add(opt);
                        }
                        finalUpdateData = friendUpdateData;
                    }
                }
            }
        } catch (Exception e) {
            reportException(e);
        }
        return finalUpdateData;
    }
}
