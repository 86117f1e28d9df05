/*
 * Parses a recommendation reply into an ElementsInfo: a more-items value, friend-post elements
 * built by ParseUtil.parseFriendElements, and optional groups of hot-discussion stocks. A non-zero
 * code fills mRequestData's error code and message and returns null. Any exception is reported and
 * also returns null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.data.HotDiscussStockItemBase;
import com.tencent.portfolio.social.data.HotDiscussStockItemTypeAll;
import com.tencent.portfolio.social.data.HotDiscussStockList;
import com.tencent.portfolio.social.data.HotDiscussStockTypePerson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取Rss推荐列表
 *
 */
public class ReqRecommendedRssList extends TPAsyncRequest {

    private int sourceType;

    public ReqRecommendedRssList(TPAsyncRequestCallback requestCallback, int sourceType) {
        super(requestCallback);
        this.sourceType = sourceType;
    }

    @Override
    public Object inThreadParseResponseData(int taskID, String data) {
        ElementsInfo elementsInfoTmp = null;
        QLog.d("social_request", "responseData" + data + " | dataSourceType:" + taskID);
        try {
            JSONObject jsonData = new JSONObject(data);
            if (jsonData.getInt("code") == 0) {

                // A zero code with no data object returns null without setting an error code, so
                // the caller sees the same null as on failure.
                JSONObject subRoot = jsonData.optJSONObject("data");

                if (subRoot == null) {
                    return null;
                }
                elementsInfoTmp = new ElementsInfo();
                if (subRoot.has("hasMore")) {
                    // The hasMore value is stored as-is in count; when it is absent, count keeps
                    // whatever ElementsInfo starts with.
                    elementsInfoTmp.count = subRoot.getInt("hasMore");
                }


                if (subRoot.has("data")) {
                    JSONArray elementsJsonAry = subRoot.getJSONArray("data");
                    // Without a data array, elements stays as ElementsInfo created it.
                    elementsInfoTmp.elements = ParseUtil.parseFriendElements(elementsJsonAry);
                }


                // hot is an array of arrays, and each non-empty inner array becomes one group, in
                // order. For example, [[{type:"all"},{type:"x"}],[]] gives one group of two items,
                // and the empty second array is skipped.
                if (subRoot.has("hot")) {
                    HotDiscussStockList hotDiscussStockListTmp = new HotDiscussStockList();
                    JSONArray hotStocks = subRoot.getJSONArray("hot");
                    if (hotStocks != null && hotStocks.length() > 0) {
                        for (int i = 0; i < hotStocks.length(); i++) {
                            JSONArray typeArray = hotStocks.optJSONArray(i);
                            if (typeArray != null && typeArray.length() > 0) {
                                ArrayList<HotDiscussStockItemBase> group = new ArrayList<>();
                                for (int j = 0; j < typeArray.length(); j++) {
                                    JSONObject stockJson = typeArray.optJSONObject(j);
                                    // Items without a type are left out, so a group can end up
                                    // empty and still be added.
                                    if (stockJson.has("type")) {
                                        HotDiscussStockItemBase itemTmp;
                                        String type = stockJson.optString("type");
                                        // Only type "all" builds an item whose detail comes from
                                        // reason; every other type builds a person item with code,
                                        // category and title only.
                                        if ("all".equals(type)) {
                                            HotDiscussStockItemTypeAll allItem = new HotDiscussStockItemTypeAll();
                                            itemTmp = allItem;
                                            allItem.stockCode = stockJson.optString("stock_id");
                                            allItem.category = stockJson.optString("type");
                                            allItem.detail = stockJson.optString("reason");
                                            allItem.title = stockJson.optString("content");
                                        } else {
                                            HotDiscussStockTypePerson personItem = new HotDiscussStockTypePerson();
                                            itemTmp = personItem;

                                            personItem.stockCode = stockJson.optString("stock_id");
                                            personItem.category = stockJson.optString("type");
                                            personItem.title = stockJson.optString("content");
                                        }
                                        group.add(itemTmp);
                                    }
                                }
                                hotDiscussStockListTmp.groups.add(group);
                                // hotDiscussStocks is assigned once the first group is added, so
                                // when no inner array is non-empty it is never set.
                                elementsInfoTmp.hotDiscussStocks = hotDiscussStockListTmp;
                            }
                        }
                    }
                }


            } else { // parse Error
                // The error path returns elementsInfoTmp, which is still null at this point.
                mRequestData.userDefErrorCode = jsonData.getInt("code");
                mRequestData.userDefErrorMsg = jsonData.optString("msg");
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }

        return elementsInfoTmp;
    }

}
