/*
 * Parses an order or cancel response into a list holding one order id for each JSON object in the
 * data array. Interface errors set the error code and message on the request data and return null,
 * and so does any parse exception.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.hs.data.NormalOrCancelTradeData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NormalOrCancelTradeRequest extends TPAsyncRequest {
    // 下单或者撤单的请求
    protected NormalOrCancelTradeRequest() {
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
        List<NormalOrCancelTradeData> resultList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            int retcode = jsonObject.optInt("code", -1);
            if (retcode != 0) { //接口出错
                mRequestData.userDefErrorCode = retcode;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
                return null;
            }
            // Unlike a required array, a missing data field here gives an empty list, not null.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null) {
                int arraySize = jsonArray.length();
                if (arraySize <= 0) {
                    return resultList;
                }
                for (int i = 0; i < arraySize; i++) {
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array; e.g. [{"order_id":"7"}, 5] gives one entry.
                    JSONObject itemJson = jsonArray.optJSONObject(i);
                    if (itemJson != null) {
                        NormalOrCancelTradeData orderData = new NormalOrCancelTradeData();
                        // optString yields an empty string when order_id is absent, so an entry is
                        // still added.
                        orderData.orderId = itemJson.optString("order_id");
                        resultList.add(orderData);
                    }
                }
            }
            return resultList;
        } catch (Exception exception) {
            reportException(exception);
        }
        return null;
    }
}
