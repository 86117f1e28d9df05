/*
 * Parses the confirm response into an AlettingSettingConfirmInfoItem that marks whether the code
 * set by setStockCode appears among the codes the server returns. A non-zero "code" is stored as
 * the user-defined error code and yields null. A missing "data" key or a JSON error also yields
 * null.
 */
package com.tencent.portfolio.alertsetting.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertSettingConfirmRequest extends TPAsyncRequest {

    /**
     * Compared against each returned code; AlertSettingCallCenter sets it before the request
     * starts.
     */
    private String stockCode = null;

    public AlertSettingConfirmRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String responseStr) {
        QLog.d("diana_alertlog", "AlertSettingConfirmRequest: " + responseStr);
        AlettingSettingConfirmInfoItem outItem = null;
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            if (jsonObject.has("code") && jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                if (code != 0) {
                    // 需要将错误返回-3告诉delegate，目的地提示登录。
                    this.mRequestData.userDefErrorCode = code;
                    return null;
                }
            }

            if (jsonObject.has("data")) {
                JSONArray array = jsonObject.getJSONArray("data");
                AlettingSettingConfirmInfoItem item = new AlettingSettingConfirmInfoItem();
                // The item is returned even with no match, keeping its default values. The scan
                // stops at the first code equal to stockCode, and a null stockCode never matches.
                if (array != null && array.length() > 0) {
                    String code = null;
                    for(int i = 0, length = array.length(); i < length; i++) {
                        code = array.getString(i);
                        if (code != null && code.equals(stockCode)) {
                            item.setStockCode(code);
                            item.setSetAlert(true);
                            break;
                        }
                    }

                }
                outItem = item;
            }
        } catch (JSONException e) {
            this.reportException(e);
        }
        return outItem;
    }
}
