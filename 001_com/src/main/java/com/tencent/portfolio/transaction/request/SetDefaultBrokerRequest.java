/*
 * Parses the reply to a set-default-broker call, which uses retcode and retmsg keys rather than
 * code and msg. Code 0 returns retmsg; other codes record both on the request data and return
 * null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class SetDefaultBrokerRequest extends TPAsyncRequest {

    static final public String TAG = "SetDefaultBrokerRequest";

    /**
     * 构造函数
     *
     * @param delegate
     */
    public SetDefaultBrokerRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int requestID, String responseString) {

        QLog.d(TAG, "SetDefaultBrokerRequest--" + responseString);

        if (responseString == null) {
            return null;
        }

        // Declared outside the try so it can be returned after the block. If the JSON text itself
        // fails to parse, it is still null when returned.
        String errMsg = null;
        try {
            JSONObject json = new JSONObject(responseString);
            int retCode = json.optInt("retcode", -1);
            errMsg = json.optString("retmsg");

            if (retCode != 0) // 错误的情况
            {
                mRequestData.userDefErrorCode = retCode;
                mRequestData.userDefErrorMsg = errMsg;
                return null;
            }
        } catch (Exception e) {
            reportException(e);
        }

        return errMsg;
    }
}
