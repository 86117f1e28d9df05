/*
 * Parses the response to a set-default-broker call and returns the server's retmsg text on
 * success. A non-zero retcode stores the code and message on the request data and returns null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class SetDefaultBrokerRequest extends TPAsyncRequest {

    public SetDefaultBrokerRequest(TPAsyncRequest.TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    /**
     * 子类去实现的跳转解析方法，在子线程运行
     *
     * @param responseCode 响应状态码
     * @param responseData 响应内容
     * @return 子类可以在本方法中将responseData转换为自定义的类型
     */
    @Override
    public Object inThreadParseResponseData(int responseCode, String responseData) {
        QLog.d("SetDefaultBrokerRequest", "SetDefaultBrokerRequest--" + responseData);
        if (responseData == null) return null;
        String retmsg = null;
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            //"retcode":0,"retmsg":"success"
            int retcode = jsonObject.optInt("retcode", -1);
            retmsg = jsonObject.optString("retmsg");
            if (retcode != 0) { //接口出错
                mRequestData.userDefErrorCode = retcode;
                mRequestData.userDefErrorMsg = retmsg;
                return null;
            }
        } catch (Exception exception) {
            reportException(exception);
        }
        // When the body is not valid JSON, retmsg is still null at this point, so a parse failure
        // also returns null.
        return retmsg;
    }
}
