/*
 * Parses the backend's JSON reply into a WXSubToken and returns a status code string for the
 * caller. The code comes from the top-level "code"; only when it equals "0" is the "data" object
 * read for the access token and expiry. An "errcode" inside "data" replaces that code. The token
 * is stored in a field, so getSubToken is only meaningful after parsing has run.
 */
package com.tencent.portfolio.publicservice.wxthirdsdk;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief  通过BackendServer接口获取微信SDK的Token
 *
 */
public class RequestWXGetToken extends TPAsyncRequest {
    private WXSubToken subToken;

    public RequestWXGetToken(TPAsyncRequestCallback callBack) {
        super(callBack);
    }
    public WXSubToken getSubToken()
    {
        return subToken;
    }
    @Override
    public Object inThreadParseResponseData(int errorCode, String dataStr) {
        if (dataStr == null)
            return null;

        // 响应中包含token，只记录长度
        QLog.dd("WXOpenSdkManager", "RequestWXGetToken-URL-length-"+dataStr.length());

        // Stays null when "code" is absent or the JSON is malformed, so the caller receives null
        // rather than a code.
        String retCode = null;
        try {
            JSONObject json = new JSONObject(dataStr);

            // 后台服务器返回码
            if (json.has("code")) {
                retCode = json.optString("code");
            }
            if (retCode != null && retCode.equalsIgnoreCase("0")) {
                if (json.has("data")) {
                    JSONObject subToken_json = json.optJSONObject("data");
                    if (subToken_json != null) {
                        // Created only when "data" is a JSON object; otherwise subToken keeps its
                        // earlier value, which is null on a fresh request.
                        subToken = new WXSubToken();
                        if (subToken_json.has("access_token")) {

                            subToken.accessToken = subToken_json.optString("access_token");
                            QLog.de("alice", "token--received");
                        }else{
                            // When access_token is missing, the request URL and the full reply are
                            // reported, and accessToken is left null.
                            MDMG.getBossReportComponent().reportEvent("getToken","WXgetToken", mRequestData.url+"******"+dataStr);
                        }

                        if (subToken_json.has("expires_in"))
                        {
                            subToken.expiresIn = subToken_json.optString("expires_in");
                        }

                        //微信返回错误码
                        if (subToken_json.has("errcode")) {
                            // For example, code "0" with "errcode" "5" inside "data" makes the
                            // method return "5" instead of "0".
                            retCode = subToken_json.optString("errcode");
                        }
                    }

                }

            }

        } catch (JSONException ex) {
            reportException(ex);
        }

        return retCode;
    }
}
