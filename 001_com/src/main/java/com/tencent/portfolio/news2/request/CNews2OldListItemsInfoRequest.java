/*
 * Parses one page of older-format news into a list of CEachNews2ListItem. The response must hold
 * data.data with ret 0 and a newslist array. Each entry becomes an item with text fields, a
 * timestamp and two optional thumbnail URL lists.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老版本新闻列表请求数据
 */
public class CNews2OldListItemsInfoRequest extends TPAsyncRequest {

    public int page = 0;
    public int pageSize = 0;
    /**
     * Replaced with a new list on each pass that reaches newslist; this list is the returned
     * result.
     */
    private ArrayList<CEachNews2ListItem> items;

    public CNews2OldListItemsInfoRequest(TPAsyncRequestCallback inCallback) {
        super(inCallback);
    }

    public void setPaging(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public Object inThreadParseResponseData(int type, String strData) {
        try {
            JSONObject rootObj = new JSONObject(strData);
            // getJSONObject throws if data or data.data is missing, and the catch maps that to
            // null. The status comes from the inner object's ret, not from a top-level code.
            JSONObject dataObj = rootObj.getJSONObject("data").getJSONObject("data");
            int errorCode = dataObj.optInt("ret");
            if (errorCode != 0) {
                return null;
            }
            JSONArray items_array = dataObj.optJSONArray("newslist");
            if (items_array == null) {
                return null;
            }
            items = new ArrayList<CEachNews2ListItem>();
            int length = items_array.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemObject = items_array.optJSONObject(i);
                // A single non-object entry rejects the whole page rather than being skipped.
                if (itemObject == null) {
                    return null;
                }
                CEachNews2ListItem item = new CEachNews2ListItem();
                item.newsID = itemObject.optString("id");
                item.source = itemObject.optString("source");
                item.newsTitle = itemObject.optString("title");
                item.newsAbstract = itemObject.optString("abstract");
                item.contentUrl = itemObject.optString("url");
                item.flag = itemObject.optString("flag");
                item.voteId = itemObject.optString("voteId");
                item.newsDatetime = itemObject.optString("time");
                // optInt gives 0 when timestamp is absent or not a number.
                item.newsTimestamp = itemObject.optInt("timestamp");
                item.articletype = itemObject.optString("articletype");
                // A present thumbnails array replaces the item's URL list, which is created when
                // null and cleared otherwise. A missing key or a non-array value leaves the list
                // as it was.
                if (itemObject.has("thumbnails")) {
                    JSONArray urlsArray = itemObject.optJSONArray("thumbnails");
                    if (urlsArray != null) {
                        if (item.thumbnailUrls == null) {
                            item.thumbnailUrls = new ArrayList<String>();
                        } else {
                            item.thumbnailUrls.clear();
                        }
                        int length1 = urlsArray.length();
                        for (int j = 0; j < length1; j++) {
                            item.thumbnailUrls.add(urlsArray.optString(j));
                        }
                    }
                }
                // The thumbnails_qqnews URLs follow the same rule in their own list.
                if (itemObject.has("thumbnails_qqnews")) {
                    JSONArray urlsArray = itemObject.optJSONArray("thumbnails_qqnews");
                    if (urlsArray != null) {
                        if (item.thumbnailUrls_qqnews == null) {
                            item.thumbnailUrls_qqnews = new ArrayList<String>();
                        } else {
                            item.thumbnailUrls_qqnews.clear();
                        }
                        int length1 = urlsArray.length();
                        for (int j = 0; j < length1; j++) {
                            item.thumbnailUrls_qqnews.add(urlsArray.optString(j));
                        }
                    }
                }
                items.add(item);
            }
        } catch (JSONException e) {
            reportException(e);
            return null;
        }
        return items;
    }

}
