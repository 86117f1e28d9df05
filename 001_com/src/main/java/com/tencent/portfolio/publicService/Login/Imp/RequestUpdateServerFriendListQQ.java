/*
 * Parses the same friend-list reply as the WX parser, but into a QQUserInfo readable through
 * getUserInfo, and returns the reply's code string. It first reads code as an integer. When that
 * integer is non-zero, it stores it in the request data's userDefErrorCode and returns null, so
 * callers see a null result with the error code set rather than the code string.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUpdateServerFriendListQQ extends TPAsyncRequest {

    private QQUserInfo userInfo;
    public RequestUpdateServerFriendListQQ(TPAsyncRequestCallback callBack) {
        super(callBack);
    }

    public QQUserInfo getUserInfo() {
        return userInfo;
    }
    @Override
    public Object inThreadParseResponseData(int dataSize, String rawData) {
        QLog.dd("diana_login", "--RequestUpdateServerFriendListinThreadParseResponseData-" + rawData);
        TPSniffer.shared().recordLogForNet("diana_login--RequestUpdateServerFriendList inThreadParseResponseData-" + rawData);

        String retCode = null;
        try {
            JSONObject obj = new JSONObject(rawData);

            // The integer check runs before the string check. For example, a code of 5 sets
            // userDefErrorCode to 5 and returns null here. A code that is present but not numeric
            // throws, is reported, and also returns null.
            if(obj.has("code")){
                int code = obj.getInt("code");
                if(code!=0){
                    mRequestData.userDefErrorCode = code;
                    return null;
                }
            }

            // Reached when code is 0 or when there is no code at all. With no code, getString
            // throws and null is returned.
            retCode = obj.getString("code");
            if (!"0".equals(retCode)){
                userInfo = null;
                return retCode;
            }

            if (obj.has("data")) {
                userInfo = new QQUserInfo();
                JSONObject dataJson = obj.optJSONObject("data");
                if (dataJson.has("nickname")){
                    userInfo.mQQUserName = dataJson.optString("nickname");
                }
                if (dataJson.has("headimgurl")){
                    userInfo.mQQImgUrl = dataJson.optString("headimgurl");
                }

                if (dataJson.has("user_type")){
                    try {
                        userInfo.mUserSocialType = dataJson.optInt("user_type");
                    } catch (Exception ex){
                    }
                } else {
                    // As in the WX parser, -1 marks a missing user_type.
                    userInfo.mUserSocialType = -1;
                }

                if (dataJson.has("user_desc")){
                    userInfo.mUserSocialDesc=dataJson.optString("user_desc");
                }
            }
        } catch (JSONException e) {
            reportException(e);
        }
        return retCode;
    }
}
