/*
 * Parses a JSON reply into a WXSubscribeResult holding the "errcode" and "errmsg" fields, keeps it
 * in a field, and returns it.
 */
package com.tencent.portfolio.publicservice.wxthirdsdk;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief  调用微信Server接口
 *
 */
public class RequestWXSubscribe extends TPAsyncRequest {
    private WXSubscribeResult result;

    public RequestWXSubscribe(TPAsyncRequestCallback callBack) {
        super(callBack);
    }

    @Override
    public Object inThreadParseResponseData(int errorCode, String dataStr) {
        if (dataStr == null)
            return null;

        QLog.dd("WXOpenSdkManager", "RequestWXSubscribe-URL-"+dataStr);
        // Created before parsing, so a malformed reply still returns a result. It then has
        // errorCode 0 and a null errorMessage.
        result = new WXSubscribeResult();


        try {
            JSONObject json = new JSONObject(dataStr);

            // 微信返回码
            if (json.has("errcode")) {
                // A missing "errcode" leaves errorCode at its default of 0.
                result.errorCode = json.optInt("errcode");
            }
            if (json.has("errmsg")) {
                result.errorMessage = json.optString("errmsg");
            }
        }
        catch (JSONException ex) {
            reportException(ex);
        }

        return result;
    }

}
