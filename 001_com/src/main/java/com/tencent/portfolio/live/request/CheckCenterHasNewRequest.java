/*
 * Parses the JSON reply of a has-new check into a CenterHasNewData that holds a sender profile and
 * a flag. The inherited request machinery calls inThreadParseResponseData off the UI thread. A
 * nonzero or missing code is copied into mRequestData as the error and yields null. A parse
 * exception is passed to reportException and also yields null.
 */
package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.SocialUserData;

import org.json.JSONObject;

public class CheckCenterHasNewRequest extends TPAsyncRequest {

    /**
     * Constructor
     * @param requestCallback Response call back which implement TPAsyncRequestCallback
     */
    public CheckCenterHasNewRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * This function is going to be called in non-UI thread, in order to parse
     * response data
     *
     * @param responseCode Response code from server
     * @param responseData Response data from server
     * @return : parsed object
     */
    @Override
    public Object inThreadParseResponseData(int responseCode, String responseData) {
        QLog.d("LiveCallCenterTag","CheckCenterHasNewRequest -- "+responseData);
        if (responseData == null) {
            return null;
        }
        try {
            JSONObject dicData = new JSONObject(responseData);
            // A missing code defaults to -1, so a reply without one is treated as an error, not as
            // a success.
            int code = dicData.optInt("code", -1);
            String msg = dicData.optString("msg");
            if (code != 0) {
                //report error
                this.mRequestData.userDefErrorCode = code;
                this.mRequestData.userDefErrorMsg = msg;
                return null;
            }
            JSONObject jsonData = dicData.optJSONObject("data");
            CenterHasNewData result = new CenterHasNewData();
            // Parse user data
            SocialUserData userData = new SocialUserData();
            JSONObject userInfo = jsonData.optJSONObject("fromUser");
            if (userInfo != null) {
                userData.mUserID = userInfo.optString("fromOpenid");
                userData.mUserName = userInfo.optString("nickname");
                userData.mUserImageLink = userInfo.optString("headimgurl");
                // user_type arrives as a string; Integer.valueOf throws on an empty or non-numeric
                // value, and the empty catch leaves mUserType at its default.
                try {
                    userData.mUserType = Integer.valueOf(userInfo.optString("user_type"));
                } catch (Exception ex) {
                }
                userData.mUserDesc = userInfo.optString("user_desc");
            }
            // fromUser is set even when the reply has no fromUser object, so callers get an empty
            // profile rather than null.
            result.fromUser = userData;
            int hasNew = jsonData.optInt("hasNew", 0);
            // Any positive hasNew counts as new; zero, negative or missing (default 0) gives
            // false.
            result.hasNew = (hasNew > 0);
            return result;
        } catch (Exception e) {
            this.reportException(e);
        }
        return null;
    }

    public static class CenterHasNewData {
        public SocialUserData fromUser;
        public boolean hasNew;
    }
}
