/*
 * Parses the server's WX token reply on the worker thread into a WXTokenInfo held for
 * getTokenInfo, and returns the reply's code string. Fields are filled only when code is "0" and
 * data is an object. A data object without access_token is reported to CBossReporter together with
 * the request URL and the raw reply. An errcode inside data replaces the returned code, so a
 * caller checking for "0" sees the failure even though tokenInfo was already built.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestWXToken extends TPAsyncRequest {

    private WXTokenInfo tokenInfo;

    public RequestWXToken(TPAsyncRequestCallback callBack) {
        super(callBack);
    }

    public WXTokenInfo getTokenInfo() {
        return tokenInfo;
    }

    @Override
    public Object inThreadParseResponseData(int errCode, String rawData) {
        // An absent body gives a null result and leaves tokenInfo untouched.
        if (rawData == null) {
            return null;
        }

        QLog.dd("diana_login", "RequestWXToken-URL-***");
        String retCode = null;
        try {
            JSONObject obj = new JSONObject(rawData);
            // optString reads a code of any JSON type as text. A missing code leaves retCode null,
            // which skips all parsing.
            if (obj.has("code")) {
                retCode = obj.optString("code");
            }

            if (retCode != null && retCode.equalsIgnoreCase("0")) {
                if (obj.has("data")) {
                    JSONObject dataJson = obj.optJSONObject("data");
                    if (dataJson != null) {
                        // tokenInfo is created before any field is checked, so it exists even when
                        // access_token is missing. Absent keys leave their fields at the
                        // WXTokenInfo defaults.
                        tokenInfo = new WXTokenInfo();
                        if (dataJson.has("access_token")) {
                            tokenInfo.accessToken = dataJson.optString("access_token");
                            QLog.de("diana", "token--***");
                        } else {
                            CBossReporter.reportSingleProperty("getToken",
                                    "WXgetToken", this.mRequestData.url + "******" + rawData);
                        }

                        if (dataJson.has("expires_in")) {
                            tokenInfo.expiresIn = dataJson.optString("expires_in");
                        }
                        if (dataJson.has("refresh_token")) {
                            tokenInfo.refreshToken = dataJson.optString("refresh_token");
                        }
                        if (dataJson.has("openid")) {
                            tokenInfo.openid = dataJson.optString("openid");
                        }
                        if (dataJson.has("scope")) {
                            tokenInfo.scope = dataJson.optString("scope");
                        }

                        if (dataJson.has("unionid")){
                            tokenInfo.unionid=dataJson.optString("unionid");
                        }

                        // For example, data holding an access_token and errcode "7" returns "7"
                        // while tokenInfo still holds the token.
                        if (dataJson.has("errcode")){
                            retCode = dataJson.optString("errcode");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            reportException(e);
        }

        return retCode;
    }
}
