package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.StockRssNotiBean;
import com.tencent.portfolio.social.data.StockRssNotiItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses stock rss notifications into a StockRssNotiBean that holds the items in server order.
 */
public class AsyncReqGetNoti extends TPAsyncRequest {
    public AsyncReqGetNoti(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        QLog.d("AsyncReqGetNoti", "responseData" + responseData + " | dataSourceType:" + dataSourceType);
        StockRssNotiBean stockRssNotiBean = new StockRssNotiBean();
        try {
            JSONObject root = new JSONObject(responseData);
            if (root.getInt("code") != 0) {
                // On a non-zero code the server's msg is also kept, in userDefErrorMsg, and null
                // is returned.
                this.mRequestData.userDefErrorCode = root.getInt("code");
                this.mRequestData.userDefErrorMsg = root.optString("msg");
                return null;
            }
            JSONArray dataArray = root.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    // The direct cast throws ClassCastException on a non-object entry. The catch
                    // below prints it and returns null, so no partly filled bean is returned.
                    JSONObject itemObj = (JSONObject) dataArray.get(i);
                    StockRssNotiItem stockRssNotiItem = new StockRssNotiItem();
                    stockRssNotiItem.title = itemObj.optString("title");
                    stockRssNotiItem.content = itemObj.optString("content");
                    stockRssNotiItem.type = itemObj.optInt("type");
                    stockRssNotiItem.postType = itemObj.optString("post_type");
                    stockRssNotiItem.postContent = itemObj.optString("post_content");
                    stockRssNotiBean.items.add(stockRssNotiItem);
                }
            }
        } catch (Exception e) {
            // Unlike the sibling requests, failures here are not passed to reportException; they
            // yield null so the caller sees the failure.
            e.printStackTrace();
            return null;
        }
        return stockRssNotiBean;
    }
}
