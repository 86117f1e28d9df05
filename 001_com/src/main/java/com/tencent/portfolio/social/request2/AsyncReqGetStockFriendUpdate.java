/*
 * Parses an incremental change to the follow list into a StockFriendUpdateData: the new "version"
 * as lastUpdateId, an operation code from "update.oper", users to add, and ids to delete. A
 * non-zero "code" is stored in mRequestData.userDefErrorCode and returns null. Any exception is
 * reported and also gives null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.StockFriendUpdateData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取得个股我的关注列表倒排序
 */
//拉取股票关注更新列表
public class AsyncReqGetStockFriendUpdate extends TPAsyncRequest {
    public AsyncReqGetStockFriendUpdate(TPAsyncRequestCallback cb) {
        super(cb);
    }

    @Override
    public Object inThreadParseResponseData(int requestFlag, String data) {

        QLog.d("social_request", "responseData: " + data);
        try {
            JSONObject rspJson = new JSONObject(data);

            int code = rspJson.getInt("code");
            if (code == 0) {
                StockFriendUpdateData updateData = new StockFriendUpdateData();
                JSONObject dataObj = rspJson.optJSONObject("data");

                if (dataObj == null) {
                    // Returns null without recording an error code when the success reply has no
                    // "data" object.
                    return null;
                }

                // optString gives an empty string when "version" is absent.
                updateData.lastUpdateId = dataObj.optString("version");

                // optJSONObject returns null when "update" is missing; the optInt call then
                // throws, and the catch turns the whole reply into null.
                JSONObject updateObj = dataObj.optJSONObject("update");
                updateData.updateType = updateObj.optInt("oper");

                // Added users are read with opt calls, so missing fields become empty strings or 0
                // instead of failing the parse, unlike the full list in AsyncReqGetStockFriend.
                JSONArray addAry = updateObj.optJSONArray("add");
                if (addAry != null) {
                    int len = addAry.length();
                    updateData.users = new ArrayList<SocialUserData>(len);
                    for (int i = 0; i < len; i++) {
                        JSONObject subObj = addAry.getJSONObject(i);
                        SocialUserData userData = new SocialUserData();
                        userData.mUserID = subObj.optString("user_id");
                        userData.mUserImageLink = subObj.optString("user_image");
                        userData.mUserName = subObj.optString("user_name");
                        userData.mUserType = subObj.optInt("user_type");
                        updateData.users.add(userData);
                    }
                }

                // Deletions arrive as bare ids. users and userIds are only assigned when their
                // arrays are present, and otherwise stay as StockFriendUpdateData initialises
                // them.
                JSONArray delAry = updateObj.optJSONArray("del");
                if (delAry != null) {
                    int len = delAry.length();
                    updateData.userIds = new ArrayList<String>(len);
                    for (int i = 0; i < len; i++) {
                        updateData.userIds.add(delAry.optString(i));
                    }
                }

                return updateData;
            } else {
                mRequestData.userDefErrorCode = rspJson.getInt("code");
                return null;
            }
        } catch (Exception e) {
            this.reportException(e);
            return null;
        }
    }
}
