/*
 * Parses a batch trade response. With a top-level code 0, each element of the data array becomes a
 * detail whose own code sorts it into the success list, with order_id, or the failure list. A
 * top-level error records code and msg and yields null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.transaction.data.MultiTradeResp;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiTradeRequest extends TPAsyncRequest {

    /**
     * 构造函数
     *
     * @param delegate
     */
    public MultiTradeRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int requestID, String responseString) {
        if (responseString == null) {
            return null;
        }
        MultiTradeResp rsp = new MultiTradeResp();
        try {
            JSONObject json = new JSONObject(responseString);
            int code = json.optInt("code", -1);
            if (code != 0) // 错误的情况
            {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = json.optString("msg");
                return null;
            }
            // Unlike the opt calls, getJSONArray and the get calls below throw on a missing or
            // mistyped field. One malformed element therefore makes the whole parse report an
            // exception and return null, discarding details already collected.
            JSONArray jsonData = json.getJSONArray("data");
            if (jsonData != null && jsonData.length() > 0) {
                for (int i = 0; i < jsonData.length(); i++) {
                    MultiTradeResp.MultiTradeRespDetail detail = new MultiTradeResp.MultiTradeRespDetail();
                    detail.data = new MultiTradeResp.MultiTradeRespData();
                    JSONObject jsonDetail = (JSONObject) jsonData.get(i);
                    detail.code = jsonDetail.getInt("code");
                    detail.msg = jsonDetail.getString("msg");
                    JSONObject jsonDetailData = jsonDetail.getJSONObject("data");
                    detail.data.symbol = jsonDetailData.getString("symbol");
                    // Only successful entries carry order_id; failures keep just code, msg and
                    // symbol. E.g. data with element codes 0 and 5 gives one success and one
                    // failure.
                    if (detail.code == 0){
                        detail.data.orderId = jsonDetailData.getString("order_id");
                        rsp.succTradeList.add(detail);
                    }else{
                        rsp.failTradeList.add(detail);
                    }
                }
            }
            return rsp;
        } catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
