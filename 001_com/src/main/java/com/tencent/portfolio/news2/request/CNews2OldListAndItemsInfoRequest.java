/*
 * Parses an older column response into a CNews2Column that holds news IDs only. It needs a zero
 * top-level code and an object at data.data with an ids array; otherwise it returns null. Each ids
 * entry is an object whose id becomes a bare CEachNews2ListItem appended to mCommonNewsList in
 * order.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 老版本栏目列表以及栏目列表中的新闻信息的获取;
 */
public class CNews2OldListAndItemsInfoRequest extends TPAsyncRequest {
    /**
     * Replaced with a new column at the start of every parse, so no earlier result is reused.
     */
    private CNews2Column column = null;

    public CNews2OldListAndItemsInfoRequest(TPAsyncRequestCallback inCallback) {
        super(inCallback);
    }

    @Override
    public Object inThreadParseResponseData(int type, String strData) {
        column = new CNews2Column();
        try {
            JSONObject rootObj = new JSONObject(strData);
            // optInt gives 0 for a missing code, so an absent code passes this check.
            int errorCode = rootObj.optInt("code");
            if (errorCode != 0) {
                return null;
            }
            JSONObject dataObj = rootObj.optJSONObject("data").optJSONObject("data");
            if (dataObj == null) {
                return null;
            }
            JSONArray idArray = dataObj.optJSONArray("ids");
            if (idArray == null) {
                return null;
            }
            int length = idArray.length();
            for (int i = 0; i < length; i++) {
                CEachNews2ListItem item = new CEachNews2ListItem();
                JSONObject itemObj = idArray.getJSONObject(i);
                if (itemObj != null) {
                    item.newsID = itemObj.optString("id");
                    column.mCommonNewsList.add(item);
                }
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }
        return column;
    }
}
