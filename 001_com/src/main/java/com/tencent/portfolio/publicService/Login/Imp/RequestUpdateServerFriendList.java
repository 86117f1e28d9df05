/*
 * Parses the server reply that carries nickname, head image, social type and social description
 * into a WXUserInfo, returning the reply's code string as the result. A code other than "0" clears
 * the record and returns that code. A reply that is not JSON, or that has no code, returns null
 * after the exception is reported.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUpdateServerFriendList extends TPAsyncRequest {

    private WXUserInfo userInfo;
    public RequestUpdateServerFriendList(TPAsyncRequestCallback callBack) {
        super(callBack);
    }

    @Override
    public Object inThreadParseResponseData(int dataSize, String rawData) {
        QLog.dd("diana_login", "--RequestUpdateServerFriendListinThreadParseResponseData-" + rawData);
        TPSniffer.shared().recordLogForNet("diana_login--RequestUpdateServerFriendList inThreadParseResponseData-" + rawData);

        String retCode = null;
        try {
            JSONObject obj = new JSONObject(rawData);
            retCode = obj.getString("code");
            if (!"0".equals(retCode)){
                userInfo = null;
                return retCode;
            }

            // With "0" but no data key, userInfo keeps whatever it held before.
            if (obj.has("data")) {
                userInfo = new WXUserInfo();
                JSONObject dataJson = obj.optJSONObject("data");
                if (dataJson.has("nickname")){
                    userInfo.nickName = dataJson.optString("nickname");
                }
                if (dataJson.has("headimgurl")){
                    userInfo.headImgUrl = dataJson.optString("headimgurl");
                }

                // A missing user_type is marked -1 so it can be told apart from a reported 0. A
                // non-numeric one becomes 0 through optInt.
                if (dataJson.has("user_type")){
                    try {
                        userInfo.socialType = dataJson.optInt("user_type");
                    } catch (Exception ex){
                    }
                } else {
                    userInfo.socialType = -1;
                }

                if (dataJson.has("user_desc")){
                    userInfo.socialDesc=dataJson.optString("user_desc");
                }
            }
        } catch (JSONException e) {
            reportException(e);
        }
        return retCode;
    }
}
