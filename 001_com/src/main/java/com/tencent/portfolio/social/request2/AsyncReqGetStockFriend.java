/*
 * Parses one page of a stock-related follow list into a HashMap keyed "more_flag", "version" and
 * "userFriend", the last holding SocialUserData entries in server order. A non-zero "code" is
 * stored in mRequestData.userDefErrorCode and returns null. A missing "data" object or any parse
 * exception also returns null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取得个股我的关注列表正排序
 */
//拉取股票关注列表
public class AsyncReqGetStockFriend extends TPAsyncRequest {
    public AsyncReqGetStockFriend(TPAsyncRequestCallback cb) {
        super(cb);
    }

    @Override
    public Object inThreadParseResponseData(int requestFlag, String data) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject rspJson = new JSONObject(data);

            int code = rspJson.getInt("code");
            if (code == 0) {
                JSONObject dataObj = rspJson.optJSONObject("data");
                if (dataObj == null) {
                    // Returns null here without recording an error code, unlike the non-zero code
                    // path.
                    return null;
                }
                if (dataObj.has("more_flag")) {
                    map.put("more_flag", dataObj.getString("more_flag"));
                }

                // "version" is put whenever parsing reaches this line; optString gives an empty
                // string when the key is absent.
                map.put("version", dataObj.optString("version"));

                if (dataObj.has("data")) {
                    JSONArray userFriendListAry = dataObj.optJSONArray("data");
                    if (userFriendListAry != null) {
                        int len = userFriendListAry.length();
                        List<SocialUserData> userFriendList = new ArrayList<SocialUserData>(len);
                        for (int i = 0; i < len; i++) {
                            JSONObject subObj = userFriendListAry.getJSONObject(i);
                            SocialUserData tmpSocialUserData = new SocialUserData();
                            // user_id, user_name and user_image are read with getString, so one
                            // entry missing any of them makes the whole result null, not just that
                            // entry.
                            tmpSocialUserData.mUserID = subObj.getString("user_id");
                            tmpSocialUserData.mUserName = subObj.getString("user_name");
                            tmpSocialUserData.mUserImageLink = subObj.getString("user_image");
                            // Only a from_wx value of 1 sets mFromWx; an absent key or any other
                            // value gives false.
                            tmpSocialUserData.mFromWx = subObj.optInt("from_wx") == 1 ? true : false;
                            if (subObj.has("user_type")) {
                                tmpSocialUserData.mUserType = subObj.getInt("user_type");
                            }

                            userFriendList.add(tmpSocialUserData);
                        }
                        // The "userFriend" key is present only when "data" holds an array, so
                        // readers of the map must handle its absence.
                        map.put("userFriend", userFriendList);
                    }
                }
            } else {
                mRequestData.userDefErrorCode = rspJson.getInt("code");
                return null;
            }
        } catch (Exception e) {
            this.reportException(e);
            return null;
        }
        return map;
    }
}
