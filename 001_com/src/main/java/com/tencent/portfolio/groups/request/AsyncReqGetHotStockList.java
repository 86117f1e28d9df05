/*
 * Turns the hot-stock reply into up to three named HotStockData sections, each holding a list of
 * HotStockItem. The reply must parse as JSON with code 0 and a data object. Its friends,
 * all_search and recent_talk arrays become sections in that fixed order, and missing or empty
 * arrays are left out. An exception is logged, and the method returns whatever list existed at
 * that point, which is null if the exception came before data was read.
 */
package com.tencent.portfolio.groups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.hotstock.HotStockData;
import com.tencent.portfolio.groups.hotstock.HotStockItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AsyncReqGetHotStockList extends TPAsyncRequest {
    AsyncReqGetHotStockList(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String reponseString) {
        JSONObject stockObject;
        JSONArray stockItemsArray;
        QLog.d("yan_Req", reponseString);
        // Stays null for an empty body, a non-zero code or a missing data object; it becomes
        // non-null, though possibly empty, once data exists.
        ArrayList<HotStockData> hotStockList = null;
        if (reponseString != null && reponseString.length() > 0) {
            try {
                stockObject = new JSONObject(reponseString);
                // getInt throws when code is missing or not numeric; the catch handles it and the
                // method returns null.
                if (stockObject.getInt("code") == 0) {
                    stockObject = stockObject.optJSONObject("data");
                    if (stockObject != null) {
                        hotStockList = new ArrayList<>();
                        stockItemsArray = stockObject.optJSONArray("friends");
                        if (stockItemsArray != null && stockItemsArray.length() > 0) {
                            // Example: a data object of {friends:[], all_search:[{...}]} yields
                            // one section, 大家都在搜, with one item.
                            HotStockData hotStockData = new HotStockData();
                            hotStockData.groupName = "好友都在关注";
                            hotStockData.items = parseStockArray(stockItemsArray);
                            hotStockList.add(hotStockData);
                        }
                        stockItemsArray = stockObject.optJSONArray("all_search");
                        if (stockItemsArray != null && stockItemsArray.length() > 0) {
                            HotStockData hotStockData = new HotStockData();
                            hotStockData.groupName = "大家都在搜";
                            hotStockData.items = parseStockArray(stockItemsArray);
                            hotStockList.add(hotStockData);
                        }
                        stockItemsArray = stockObject.optJSONArray("recent_talk");
                        if (stockItemsArray != null && stockItemsArray.length() > 0) {
                            HotStockData hotStockData = new HotStockData();
                            hotStockData.groupName = "社区热议股票";
                            hotStockData.items = parseStockArray(stockItemsArray);
                            hotStockList.add(hotStockData);
                        }
                    }
                }
            } catch (Exception e) {
                QLog.e("yan_ReqParse Json object error.", e);
            }
        }
        return hotStockList;
    }

    private ArrayList<HotStockItem> parseStockArray(JSONArray stockArray) {
        // Entries that are not JSON objects are skipped, so the result can be shorter than count;
        // optString gives an empty string for absent fields.
        int count = stockArray.length();
        ArrayList<HotStockItem> stockItemsList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            JSONObject stockItemObject = stockArray.optJSONObject(i);
            if (stockItemObject != null) {
                HotStockItem item = new HotStockItem();
                item.mStockCode = stockItemObject.optString("code");
                item.mStockName = stockItemObject.optString("name");
                item.mZDF = stockItemObject.optString("zdf");
                item.mZD = stockItemObject.optString("zd");
                item.mCnt = stockItemObject.optString("num");
                stockItemsList.add(item);
            }
        }
        return stockItemsList;
    }
}
