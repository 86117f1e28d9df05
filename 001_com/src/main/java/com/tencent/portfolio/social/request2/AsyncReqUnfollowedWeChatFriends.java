/*
 * Parses the reply to a user-list request, called by TPAsyncRequest with the raw response text. A
 * zero code with a data object that holds its own data array yields an UnfollowedWeChatRespData
 * with one SocialUserData per entry and a more-pages flag. A non-zero code is copied, with its msg
 * text, into mRequestData, and null is returned.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.UnfollowedWeChatRespData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqUnfollowedWeChatFriends extends TPAsyncRequest {

    public AsyncReqUnfollowedWeChatFriends(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskID, String data) {
        QLog.d("social_request", "responseData:" + data);
        UnfollowedWeChatRespData response = null;
        try {
            JSONObject respJSON = new JSONObject(data);
            int errorCode = respJSON.getInt("code");
            if (errorCode == 0) {

                if (respJSON.has("data")) {
                    JSONObject dataObj = respJSON.getJSONObject("data");
                    if (dataObj.has("data")) {
                        JSONArray users = dataObj.getJSONArray("data");
                        // The result object exists only when both data levels are present; a zero
                        // code without them still returns null, with no error code recorded.
                        response = new UnfollowedWeChatRespData();
                        response.userList = new ArrayList<>(users.length());
                        // hasMore is true only when more_flag is exactly 1; a missing flag reads
                        // as 0, so false.
                        response.hasMore = dataObj.optInt("more_flag") == 1;
                        if (users != null && users.length() > 0) {
                            for (int i = 0; i < users.length(); i++) {
                                JSONObject usrJSON = users.getJSONObject(i);
                                SocialUserData user = new SocialUserData();
                                // All three fields are required: a missing one throws, the catch
                                // reports it, and the whole reply yields null rather than a
                                // partial list.
                                user.mUserID = usrJSON.getString("user_id");
                                user.mUserName = usrJSON.getString("user_name");
                                user.mUserImageLink = usrJSON.getString("user_image");
                                response.userList.add(user);
                            }
                        }
                    }
                }
            } else { // 解析错误信息
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = respJSON.optString("msg");
            }
            return response;
        } catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
