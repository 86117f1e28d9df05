/*
 * Parses one page of a news-list reply into a new ArrayList of CEachNews2ListItem, one item per
 * newslist entry, in reply order. Unlike the other requests here, it reads the status as "ret"
 * inside the data object rather than at the root. Text fields come through optString and the
 * timestamp through optInt, so absent keys give empty strings and 0 instead of failing. A nonzero
 * ret, a missing newslist, a non-object entry or a JSONException returns null; a JSONException is
 * reported first.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CNews2ListItemsInfoRequest extends TPAsyncRequest {

    private ArrayList<CEachNews2ListItem> newsItems;

    public int pageIndex = 0;
    public int pageSize = 0;

    public CNews2ListItemsInfoRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setPageParams(int page, int size) {
        pageIndex = page;
        pageSize = size;
    }

    @Override
    public Object inThreadParseResponseData(int sequence, String jsonResult) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);

            // A missing "data" object makes jsonData null, and the reply is treated as no data.
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData == null) {
                return null;
            }
            // optInt gives 0 for a missing "ret", so such a reply is parsed as a success.
            int ret = jsonData.optInt("ret");
            if (ret != 0)
                return null;

            JSONArray jsonList = jsonData.optJSONArray("newslist");
            if (jsonList == null) {
                return null;
            }

            // The field is replaced on each parse and this same list is returned, so it holds only
            // the latest page.
            newsItems = new ArrayList<CEachNews2ListItem>();

            int listSize = jsonList.length();
            for (int i = 0; i < listSize; i++) {
                JSONObject jsonItem = jsonList.optJSONObject(i);
                // A single non-object entry discards the whole page, including items already
                // parsed.
                if (jsonItem == null) {
                    return null;
                }

                CEachNews2ListItem item = new CEachNews2ListItem();

                item.newsID = jsonItem.optString("id");
                item.source = jsonItem.optString("source");
                item.newsTitle = jsonItem.optString("title");
                item.newsAbstract = jsonItem.optString("abstract");
                item.contentUrl = jsonItem.optString("url");
                item.flag = jsonItem.optString("flag");
                item.voteId = jsonItem.optString("voteId");
                item.newsDatetime = jsonItem.optString("time");
                item.newsTimestamp = jsonItem.optInt("timestamp");
                item.articletype = jsonItem.optString("articletype");

                // Thumbnails are filled only when the key holds an array; otherwise the list stays
                // as CEachNews2ListItem leaves it. The list is created when null and cleared
                // otherwise, so it ends up holding exactly the reply's entries, in order.
                if (jsonItem.has("thumbnails")) {
                    JSONArray jsonThumbnailArray = jsonItem.optJSONArray("thumbnails");
                    if (jsonThumbnailArray != null) {
                        if (item.thumbnailUrls == null) {
                            item.thumbnailUrls = new ArrayList<String>();
                        } else {
                            item.thumbnailUrls.clear();
                        }

                        int thumbNailSize = jsonThumbnailArray.length();
                        for (int k = 0; k < thumbNailSize; k++) {
                            item.thumbnailUrls.add(jsonThumbnailArray.optString(k));
                        }
                    }
                }

                // The same rule fills a separate list from thumbnails_qqnews, independent of the
                // one above.
                if (jsonItem.has("thumbnails_qqnews")) {
                    JSONArray jsonThumbnailArray = jsonItem.optJSONArray("thumbnails_qqnews");
                    if (jsonThumbnailArray != null) {
                        if (item.thumbnailUrls_qqnews == null) {
                            item.thumbnailUrls_qqnews = new ArrayList<String>();
                        } else {
                            item.thumbnailUrls_qqnews.clear();
                        }

                        int thumbNailSize = jsonThumbnailArray.length();
                        for (int k = 0; k < thumbNailSize; k++) {
                            item.thumbnailUrls_qqnews.add(jsonThumbnailArray.optString(k));
                        }
                    }
                }

                newsItems.add(item);
            }
            return newsItems;
        } catch (JSONException e) {
            reportException(e);
            return null;
        }
    }
}
