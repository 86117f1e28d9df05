/*
 * Parses the response to a normal or cancel order. A top-level code 0 yields a list holding one
 * NormalOrCancelTradeData per object in data, carrying just its order_id. Other codes record code
 * and msg and return null, as does any parse exception.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.transaction.data.NormalOrCancelTradeData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NormalOrCancelTradeRequest extends TPAsyncRequest {

    /**
     * 构造函数
     *
     * @param delegate
     */
    public NormalOrCancelTradeRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int requestID, String responseString) {
        if (responseString == null) {
            return null;
        }

        List<NormalOrCancelTradeData> tmpCacheList = new ArrayList<NormalOrCancelTradeData>();
        try {
            JSONObject jsonObject = new JSONObject(responseString);

            // An absent code defaults to -1 and is treated as an error.
            int retCode = jsonObject.optInt("code", -1);
            if (retCode != 0) // 错误的情况
            {
                mRequestData.userDefErrorCode = retCode;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
                return null;
            }

            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // A missing data array and an empty one both give an empty list, so callers must
            // handle a success with no orders.
            if (jsonArray != null) {
                int size = jsonArray.length();
                if (size <= 0) {
                    return tmpCacheList;
                }

                for (int i = 0; i < size; i++) {
                    JSONObject objectItem = jsonArray.optJSONObject(i);
                    // Entries that are not objects are skipped; e.g. an order object followed by a
                    // JSON null yields a one-item list.
                    if (objectItem == null) {
                        continue;
                    }

                    NormalOrCancelTradeData normalOrCancelTradeData = new NormalOrCancelTradeData();
                    // optString yields an empty string when order_id is absent, so the item is
                    // still added.
                    normalOrCancelTradeData.order_id = objectItem.optString("order_id");
                    tmpCacheList.add(normalOrCancelTradeData);
                }
            }

            return tmpCacheList;
        } catch (Exception e) {
            reportException(e);
        }

        return null;
    }
}
