/*
 * Parses a trade login or logout response into a message, session, trade token and app key. A
 * missing or non-zero code stores the code and message on the request data and returns null, and a
 * parse exception also returns null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.TradeLoginOrLogOutData;

import org.json.JSONObject;

public class TradeLoginOrLogoutRequest extends TPAsyncRequest {

    public TradeLoginOrLogoutRequest(TPAsyncRequest.TPAsyncRequestCallback delegate) {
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
        QLog.d("TradeLoginOrLogoutRequest","inThreadParseResponseData -- " + responseData);
        if (responseData == null) return null;
        TradeLoginOrLogOutData info = new TradeLoginOrLogOutData();
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            info.msg = jsonObject.optString("msg");
            // The -1 default makes a response without a code an error, unlike the bind request,
            // where a missing code counts as success.
            int code = jsonObject.optInt("code", -1);
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = info.msg;
                return null;
            }
            JSONObject dataObj = jsonObject.optJSONObject("data");
            // Without a data object the result is still returned, with session, token and app key
            // left unset; absent keys inside data become empty strings.
            if (dataObj != null) {
                info.session = dataObj.optString("session");
                info.trdToken = dataObj.optString("trdtoken");
                info.appkey = dataObj.optString("appkey");
            }
        } catch (Exception exception) {
            reportException(exception);
            // As in the bind request, a parse failure here always returns null.
            return null;
        }
        return info;
    }
}
