/*
 * Parses a broker bind or unbind reply into TradeBindOrUnbindData, turning any phone number given
 * in data.tel into a tel link inside msg before checking the code. Non-zero codes store the code
 * and the rewritten msg on the request data and return null.
 */
package com.tencent.portfolio.transaction.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.data.TradeBindOrUnbindData;

import org.json.JSONObject;

public class TradeBindOrUnbindRequest extends TPAsyncRequest {

    static final private String TAG = "TradeBindOrUnbindRequest";

    /**
     * 构造函数
     *
     * @param delegate
     */
    public TradeBindOrUnbindRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int requestID, String responseString) {
        QLog.d(TAG, "TradeBindOrUnbindRequest -- " + responseString);

        if (responseString == null) {
            return null;
        }

        TradeBindOrUnbindData responseData = new TradeBindOrUnbindData();

        try {
            JSONObject json = new JSONObject(responseString);
            // optInt here defaults to 0, so a reply without a code counts as success.
            responseData.code = json.optInt("code");
            responseData.msg = json.optString("msg");
            JSONObject jsonData = json.optJSONObject("data");
            if (jsonData != null) {
                String tel = jsonData.optString("tel");
                // Runs before the error check so failure messages also get the link. Every
                // occurrence of the number is replaced; e.g. msg "call 123" with tel 123 has 123
                // wrapped in an anchor whose href is tel:123.
                if (!TextUtils.isEmpty(tel)) {
                    // 将消息中的电话号码替换为可拨打的链接
                    responseData.msg = responseData.msg.replace(tel, "<a href=\"tel:" + tel + "\">" + tel + "</a>");
                }
            }

            if (responseData.code != 0) // 错误的情况
            {
                mRequestData.userDefErrorCode = responseData.code;
                mRequestData.userDefErrorMsg = responseData.msg;
                return null;
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }

        // After a parse exception null is returned above instead of partly filled data.
        return responseData;
    }
}
