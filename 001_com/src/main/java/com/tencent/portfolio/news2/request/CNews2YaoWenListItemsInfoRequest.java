/*
 * Parses a page of headline news into a list of CEachNews2ListItem. Each item is built from one
 * data.news entry with text fields, a source icon, a column ID, a timestamp and two optional
 * thumbnail lists. A missing data object, a nonzero data.code, a missing news array, a non-object
 * entry or a JSON error yields null for the whole page. setPaging just stores page and pageSize.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取要闻列表当中新闻的具体信息;
 */
public class CNews2YaoWenListItemsInfoRequest extends TPAsyncRequest {

    public int page = 0;
    public int pageSize = 0;
    /**
     * Replaced with a new list on each pass that reaches the news array; this list is the returned
     * result.
     */
    private ArrayList<CEachNews2ListItem> items;

    public CNews2YaoWenListItemsInfoRequest(TPAsyncRequestCallback inCallback) {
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
            JSONObject dataObj = rootObj.optJSONObject("data");
            // The status is read from data.code; a missing data object rejects the response.
            if (dataObj == null) {
                return null;
            }
            // optInt gives 0 when code is missing, so an absent code is accepted.
            int errorCode = dataObj.optInt("code");
            if (errorCode != 0) {
                return null;
            }
            JSONArray items_array = dataObj.optJSONArray("news");
            if (items_array == null) {
                return null;
            }
            items = new ArrayList<>();
            int length = items_array.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemObject = items_array.optJSONObject(i);
                // A single non-object entry discards the items already built and returns null.
                if (itemObject == null) {
                    return null;
                }
                CEachNews2ListItem item = new CEachNews2ListItem();
                item.newsID = itemObject.optString("id");
                item.source = itemObject.optString("source");
                item.sourceIcon = itemObject.optString("sourceImg");
                item.newsTitle = itemObject.optString("title");
                item.newsAbstract = itemObject.optString("abstract");
                item.contentUrl = itemObject.optString("url");
                item.flag = itemObject.optString("flag");
                item.voteId = itemObject.optString("voteId");
                item.newsDatetime = itemObject.optString("time");
                // optInt yields 0 for a missing or non-numeric timestamp.
                item.newsTimestamp = itemObject.optInt("timestamp");
                item.articletype = itemObject.optString("articletype");
                // The uinname key supplies columnID, as in fillItem of the headline column
                // request.
                item.columnID = itemObject.optString("uinname");
                // A thumbnails array replaces the item's URL list, which is created when null and
                // cleared otherwise. A missing key or a non-array value leaves the list untouched.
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
