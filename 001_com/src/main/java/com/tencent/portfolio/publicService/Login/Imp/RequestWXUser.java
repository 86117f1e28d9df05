/*
 * Parses a JSON login-user response into a WXUserInfo and reports the response's integer code. The
 * request framework passes the raw body to inThreadParseResponseData. The code that method returns
 * becomes the parse result, while the filled object is kept in a field that callers read
 * afterwards through getUserInfo. That field stays null unless the response carries code 0
 * together with a data object.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestWXUser extends TPAsyncRequest {

    /**
     * Null until a parse sees code 0 with a data object; each such parse replaces it with a new
     * object.
     */
    private WXUserInfo userInfo;

    public RequestWXUser(TPAsyncRequestCallback callback) {
        super(callback);
    }

    public WXUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public Object inThreadParseResponseData(int returnCode, String responseString) {

        QLog.dd("mira_login", "RequestWXUser-URL-" + returnCode);

        // Remains -1 when the body is not valid JSON or has no integer code, and that -1 is then
        // returned.
        int errorCode = -1;

        try {
            JSONObject jsonObject = new JSONObject(responseString);
            errorCode = jsonObject.getInt("code");

            // Each field is copied only when its key is present, so absent keys leave that
            // WXUserInfo field as it was constructed, except uin below.
            if (errorCode == 0 && jsonObject.has("data")) {
                userInfo = new WXUserInfo();

                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                if (dataJsonObject.has("nickname")) {
                    userInfo.nickName = dataJsonObject.optString("nickname");
                }

                if (dataJsonObject.has("sex")) {
                    userInfo.sex = dataJsonObject.optString("sex");
                }

                if (dataJsonObject.has("province")) {
                    userInfo.province = dataJsonObject.optString("province");
                }

                if (dataJsonObject.has("city")) {
                    userInfo.city = dataJsonObject.optString("city");
                }

                if (dataJsonObject.has("country")) {
                    userInfo.country = dataJsonObject.optString("country");
                }

                if (dataJsonObject.has("privilege")) {
                    userInfo.privilege = dataJsonObject.optString("privilege");
                }

                if (dataJsonObject.has("headimgurl")) {
                    userInfo.headImgUrl = dataJsonObject.optString("headimgurl");
                }

                if (dataJsonObject.has("language")) {
                    userInfo.language = dataJsonObject.optString("language");
                }

                // uin is the only field given a fallback: when the key is missing, or optString
                // yields null, it becomes "9999".
                if (dataJsonObject.has("uin")) {
                    userInfo.uin = dataJsonObject.optString("uin");
                    if (userInfo.uin == null) {
                        userInfo.uin = "9999";
                    }
                } else {
                    userInfo.uin = "9999";
                }

                if (dataJsonObject.has("type")) {
                    userInfo.type = dataJsonObject.optString("type");
                }

                // Unlike the other fields this uses getInt, so a non-numeric user_type throws and
                // the fields after it are not read.
                if (dataJsonObject.has("user_type")) {
                    userInfo.socialType = dataJsonObject.getInt("user_type");
                }

                if (dataJsonObject.has("user_desc")) {
                    userInfo.socialDesc = dataJsonObject.optString("user_desc");
                }

                if (dataJsonObject.has("openid")) {
                    userInfo.openid = dataJsonObject.optString("openid");
                }

                if (dataJsonObject.has("fskey")) {
                    userInfo.fskey = dataJsonObject.optString("fskey");
                }
            }
        } catch (JSONException e) {
            reportException(e);
        }

        // Returned boxed as an Integer: 0 for a successful body, the server's code otherwise, or
        // -1 when parsing failed before code was read.
        return errorCode;
    }
}
