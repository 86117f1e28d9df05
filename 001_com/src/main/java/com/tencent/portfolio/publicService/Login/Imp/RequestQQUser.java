/*
 * Parses the server's user-info reply for a QQ login on the request's worker thread. It returns
 * the reply's code string as the result and keeps the parsed QQUserInfo for getUserInfo. A code
 * other than "0" clears the record. With "0", the keys present in data are copied over, and a
 * record kept by this parse always has a non-empty mQQStockOpenID.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestQQUser extends TPAsyncRequest {

    private QQUserInfo userInfo;

    public RequestQQUser(TPAsyncRequestCallback callBack) {
        super(callBack);
    }

    public QQUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public Object inThreadParseResponseData(int dataSize, String rawData) {
        QLog.dd("diana_login", "--QQLogin step2 RequestQQUser inThreadParseResponseData-" + dataSize);
        TPSniffer.shared().recordLogForNet("diana_login--QQLogin step3 RequestQQUser inThreadParseResponseData-" + dataSize);

        String retCode = null;
        try {
            JSONObject obj = new JSONObject(rawData);
            // getString throws if code is missing, so retCode stays null and null is returned once
            // the exception has been reported.
            retCode = obj.getString("code");
            if (!"0".equals(retCode)) {
                userInfo = null;
                return retCode;
            }

            if (obj.has("data")) {
                userInfo = new QQUserInfo();
                JSONObject dataJson = obj.optJSONObject("data");
                // Each field is copied only when its key is present; otherwise it keeps its
                // QQUserInfo default.
                if (dataJson.has("nickname")) {
                    userInfo.mQQUserName = dataJson.optString("nickname");
                }
                if (dataJson.has("headimgurl")) {
                    userInfo.mQQImgUrl = dataJson.optString("headimgurl");
                }
                if (dataJson.has("openid")) {
                    userInfo.mQQStockOpenID = dataJson.optString("openid");
                }
                if (dataJson.has("fskey")) {
                    userInfo.mQQFSKey = dataJson.optString("fskey");
                }
                if (dataJson.has("user_type")) {
                    try {
                        // optInt gives 0 when user_type is not a number.
                        userInfo.mUserSocialType = dataJson.optInt("user_type");
                    } catch (Exception ex) {
                    }
                }
                if (dataJson.has("user_desc")) {
                    userInfo.mUserSocialDesc = dataJson.optString("user_desc");
                }

                // The openid in this reply is stored as the stock openid. Without it the record is
                // dropped, but the "0" code is still returned, so callers must check getUserInfo
                // for null as well as the code.
                if (userInfo != null && (userInfo.mQQStockOpenID == null || userInfo.mQQStockOpenID.length() == 0)) {
                    userInfo = null;
                }
            }
        } catch (JSONException e) {
            reportException(e);
        }

        return retCode;
    }
}
