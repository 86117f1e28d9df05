/*
 * Parses a trade login or logout reply into TradeLoginOrLogOutData. It always copies msg and, on
 * code 0, also copies session, trdtoken and appkey from the data object.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.data.TradeLoginOrLogOutData;

import org.json.JSONObject;

public class TradeLoginOrLogoutRequest extends TPAsyncRequest {

    static final private String TAG = "TradeLoginOrLogoutRequest";

    /**
     * 构造函数
     *
     * @param delegate
     */
    public TradeLoginOrLogoutRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int requestID, String responseString) {
        // 响应中含有session和trdtoken，不写入日志
        QLog.d(TAG, "inThreadParseResponseData");

        if (responseString == null) {
            return null;
        }

        TradeLoginOrLogOutData responseData = new TradeLoginOrLogOutData();

        try {
            JSONObject json = new JSONObject(responseString);
            responseData.msg = json.optString("msg");
            // An absent code defaults to -1 and counts as an error, which records code and msg on
            // the request data.
            int retcode = json.optInt("code", -1);

            if (retcode != 0) // 错误的情况
            {
                mRequestData.userDefErrorCode = retcode;
                mRequestData.userDefErrorMsg = responseData.msg;
                return null;
            }

            // If data is absent, optJSONObject returns null and the next line throws. The catch
            // then reports it and returns null, so a success reply without data yields null.
            JSONObject jsonData = json.optJSONObject("data");

            // Missing keys inside data become empty strings, not null.
            responseData.session = jsonData.optString("session");
            responseData.trdToken = jsonData.optString("trdtoken");
            responseData.appkey = jsonData.optString("appkey");

        } catch (Exception e) {
            reportException(e);
            return null;
        }
        return responseData;
    }
}
