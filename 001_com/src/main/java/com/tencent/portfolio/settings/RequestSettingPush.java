/*
 * Asynchronous request whose worker-thread parser turns a JSON reply into a SettingJijinPushBean.
 * It returns null when the reply has no "retcode" or fails to parse, and parse errors go to
 * reportException.
 */
package com.tencent.portfolio.settings;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析基金推送设置的返回数据
 */
public class RequestSettingPush extends TPAsyncRequest {

    public RequestSettingPush(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int requestTag, String responseString) {
        try {
            JSONObject responseJson = new JSONObject(responseString);
            if (responseJson.has("retcode")) {
                SettingJijinPushBean bean = new SettingJijinPushBean();
                // In a reply that has retcode, any missing retcode, retmsg or gray_status value
                // becomes an empty string through optString.
                bean.retCode = responseJson.optString("retcode");
                bean.retMsg = responseJson.optString("retmsg");
                bean.grayStatus = responseJson.optString("gray_status");
                return bean;
            }
        } catch (JSONException e) {
            reportException(e);
        }
        return null;
    }
}
