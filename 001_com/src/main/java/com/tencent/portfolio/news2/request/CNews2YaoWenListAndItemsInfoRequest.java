/*
 * Parses a headline column response into a CNews2Column. Every ID in data.ids becomes a
 * placeholder item in mCommonNewsList. The entries of data.news then fill the placeholders at the
 * same positions, and mFristPageNewsCount records how many were filled. A nonzero code, a missing
 * data object or ids array, or any exception yields null.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNews2YaoWenListAndItemsInfoRequest extends TPAsyncRequest {
    /**
     * Replaced with a new column at the start of every parse.
     */
    private CNews2Column column = null;

    public CNews2YaoWenListAndItemsInfoRequest(TPAsyncRequestCallback inCallback) {
        super(inCallback);
    }

    @Override
    public Object inThreadParseResponseData(int type, String strData) {
        column = new CNews2Column();
        try {
            JSONObject rootObj = new JSONObject(strData);
            int iErrorCode = rootObj.optInt("code");
            if (iErrorCode != 0) {
                return null;
            }
            JSONObject dataObj = rootObj.optJSONObject("data");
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
                // Each ids entry is read as a plain string here, whereas the older column format
                // uses objects that carry an id.
                item.newsID = idArray.optString(i);
                column.mCommonNewsList.add(item);
            }
            JSONArray newsArray = dataObj.optJSONArray("news");
            if (newsArray != null) {
                int news_length = newsArray.length();
                // Filling goes by position: news[i] overwrites placeholder i, including its
                // newsID, so ids and news must share an order. With 20 ids and 5 news entries,
                // items 0 to 4 get full details and 15 keep only an ID. More news entries than ids
                // makes get throw, which yields null.
                column.mFristPageNewsCount = news_length;
                for (int i = 0; i < news_length; i++) {
                    CEachNews2ListItem item = column.mCommonNewsList.get(i);
                    JSONObject newsObj = newsArray.getJSONObject(i);
                    if (newsObj != null && item != null) {
                        fillItem(item, newsObj);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are reported before null is returned.
            reportException(e);
            return null;
        }
        return column;
    }

    /**
     * Copies the display fields of one news object onto an existing item, reading columnType,
     * uinname as columnID, and columnName. A thumbnail key replaces the matching list only when it
     * holds an array, creating the list when null and clearing it otherwise.
     */
    private void fillItem(CEachNews2ListItem item, JSONObject object) {
        item.newsID = object.optString("id");
        item.newsTitle = object.optString("title");
        item.newsDatetime = object.optString("time");
        item.newsTimestamp = object.optInt("timestamp");
        item.source = object.optString("source");
        item.sourceIcon = object.optString("sourceImg");
        item.newsAbstract = object.optString("abstract");
        item.contentUrl = object.optString("url");
        item.flag = object.optString("flag");
        item.voteId = object.optString("voteId");
        item.articletype = object.optString("articletype");
        item.mYaoWenNewsType = object.optString("columnType");
        item.columnID = object.optString("uinname");
        item.columnName = object.optString("columnName");
        if (object.has("thumbnails")) {
            JSONArray urlsArray = object.optJSONArray("thumbnails");
            if (urlsArray != null) {
                if (item.thumbnailUrls == null) {
                    item.thumbnailUrls = new ArrayList<>();
                } else {
                    item.thumbnailUrls.clear();
                }
                int length1 = urlsArray.length();
                for (int j = 0; j < length1; j++) {
                    item.thumbnailUrls.add(urlsArray.optString(j));
                }
            }
        }
        if (object.has("thumbnails_qqnews")) {
            JSONArray urlsArray = object.optJSONArray("thumbnails_qqnews");
            if (urlsArray != null) {
                if (item.thumbnailUrls_qqnews == null) {
                    item.thumbnailUrls_qqnews = new ArrayList<>();
                } else {
                    item.thumbnailUrls_qqnews.clear();
                }
                int length1 = urlsArray.length();
                for (int j = 0; j < length1; j++) {
                    item.thumbnailUrls_qqnews.add(urlsArray.optString(j));
                }
            }
        }
    }
}
