/*
 * Parses the contract-detail response text into an FUContractData, returning null when the reply
 * signals failure, has no data object or cannot be parsed. The parsing method overrides
 * TPAsyncRequest's hook, documented as running on a worker thread with the full body text, and the
 * constructor only hands the callback handler to that base class.
 */
package com.tencent.portfolio.stockdetails.fu.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.stockdetails.fu.data.FUContractData;

import org.json.JSONObject;

public class FUGetContractDetailRequest extends TPAsyncRequest {
    private static final String TAG = "FUGetContractDetailRequest";

    public FUGetContractDetailRequest(TPAsyncRequestCallback callbackHandler) {
        super(callbackHandler);
    }

    @Override
    /**
     * 子线程解析数据
     * @param requestid 请求ID
     * @param param     完整的返回包文本
     */
    public Object inThreadParseResponseData(int requestid, String param) {
        QLog.dd(TAG, "inThreadParseResponseData: " + param);
        try {
            JSONObject jsonObject = new JSONObject(param);
            // A reply with no code key counts as success, as does code "0"; any other code falls
            // through to the null return.
            if ((!jsonObject.has("code")) || ("0".equals(jsonObject.getString("code")))){
                if (jsonObject.has("data")) {
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    FUContractData data = new FUContractData();
                    // optString maps absent keys to empty strings, so a partial data object still
                    // yields a contract with blank fields rather than failing.
                    data.setEnglishName(dataJson.optString("english_name"));
                    data.setName(dataJson.optString("name"));
                    data.setCode(dataJson.optString("code"));
                    data.setSubject(dataJson.optString("subject"));
                    data.setLocation(dataJson.optString("location"));
                    data.setType(dataJson.optString("type"));
                    data.setScope(dataJson.optString("scope"));
                    data.setCurrency(dataJson.optString("currency"));
                    data.setUnit(dataJson.optString("unit"));
                    data.setValue(dataJson.optString("value"));
                    data.setTradeTime(dataJson.optString("trade_time"));
                    data.setTimeZone(dataJson.optString("time_zone"));
                    data.setUrl(dataJson.optString("url"));

                    return data;
                }
            }

        }catch (Exception e) {
            // Malformed JSON or a data value that is not an object lands here, and the method then
            // returns null like the rejected cases.
            QLog.de(TAG,"FUGetContractDetailRequest cause exception!!!");
        }
        return null;
    }
}
