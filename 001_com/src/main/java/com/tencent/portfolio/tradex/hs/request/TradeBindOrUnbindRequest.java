/*
 * Parses a bind or unbind response into a code and a message, turning a phone number from the data
 * object into a dialable link inside the message. Non-zero codes are stored on the request data
 * and return null.
 */
package com.tencent.portfolio.tradex.hs.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.TradeBindOrUnbindData;

import org.json.JSONObject;

public class TradeBindOrUnbindRequest extends TPAsyncRequest {
    public TradeBindOrUnbindRequest(TPAsyncRequest.TPAsyncRequestCallback delegate) {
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
        QLog.d("TradeBindOrUnbindRequest","TradeBindOrUnbindRequest -- " + responseData);
        if (responseData == null) return null;
        TradeBindOrUnbindData info = new TradeBindOrUnbindData();
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            // optInt without a default gives 0 when code is missing, so such a response is treated
            // as success.
            info.code = jsonObject.optInt("code");
            info.msg = jsonObject.optString("msg");
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                String telStr = data.optString("tel");
                // Every occurrence of the number in msg is wrapped in a link using the tel:
                // scheme; e.g. tel 123 and msg "call 123" turns that 123 into a link. msg is never
                // null here because optString returns an empty string for an absent key.
                if (!TextUtils.isEmpty(telStr)) {
                    info.msg = info.msg.replace(telStr,"<a href=\"tel:" + telStr + "\">" + telStr + "</a>");
                }
            }
            // The code check comes after the rewrite, so the error message stored on failure
            // already holds the link.
            if (info.code != 0) { //接口出错
                mRequestData.userDefErrorCode = info.code;
                mRequestData.userDefErrorMsg = info.msg;
                return null;
            }
        } catch (Exception exception) {
            // After a parse failure null is returned instead of the partly filled info.
            reportException(exception);
            return null;
        }
        return info;
    }
}
