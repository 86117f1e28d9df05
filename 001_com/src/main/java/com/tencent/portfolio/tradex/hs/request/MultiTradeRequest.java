/*
 * Parses the batch order response into one result object, putting each element of the data array
 * into a success or a failure list according to its own code. A non-zero top-level code stores the
 * code and message on the request data and returns null. A malformed body or a missing required
 * field also yields null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.hs.data.MultiTradeResp;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiTradeRequest extends TPAsyncRequest {
    // 下单或者撤单的请求
    protected MultiTradeRequest() {
        super(null);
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
        if (responseData == null) return null;
        MultiTradeResp responeData = new MultiTradeResp();
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            // A missing top-level code defaults to -1, so it is treated as an interface error.
            int retcode = jsonObject.optInt("code", -1);
            if (retcode != 0) {//接口出错
                mRequestData.userDefErrorCode = retcode;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
                return null;
            }
            // getJSONArray throws when data is absent or is not an array, which lands in the catch
            // and returns null rather than an empty result.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    MultiTradeResp.MultiTradeRespDetail resp = new MultiTradeResp.MultiTradeRespDetail();
                    resp.data = new MultiTradeResp.MultiTradeRespData();
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    // Each element must have code, msg, data and data.symbol, and any missing one
                    // aborts the whole parse.
                    int respCode = obj.getInt("code");
                    resp.code = respCode;
                    resp.msg = obj.getString("msg");
                    JSONObject jsonObject2 = obj.getJSONObject("data");
                    resp.data.symbol = jsonObject2.getString("symbol");
                    if (respCode == 0) { //成功
                        // order_id is read only for successful items, so failed items keep their
                        // orderId unset.
                        resp.data.orderId = jsonObject2.getString("order_id");
                        responeData.succTradeList.add(resp);
                    } else {//失败
                        responeData.failTradeList.add(resp);
                    }
                }
            }
            return responeData;
        } catch (Exception exception) {
            reportException(exception);
        }
        return null;
    }
}
