/*
 * Turns a news search response string into SearchNewsListData on the request's worker thread.
 * inThreadParseResponseData checks the top-level code and passes the data object to parseNewsList.
 * parseNewsList builds one SearchNewsItemData per news_list entry, including its image strings and
 * hit tags, and also records the paging fields.
 */
package com.tencent.portfolio.searchbox;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.searchbox.data.SearchNewsItemData;
import com.tencent.portfolio.searchbox.data.SearchNewsListData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses news search responses; the paging flag and session id go into totalCount and message.
 */
public class NewsSearchResultRequest extends TPAsyncRequest {

    public NewsSearchResultRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    private SearchNewsListData parseNewsList(JSONObject data) {
        if (data == null) {
            return null;
        }
        SearchNewsListData finalData = new SearchNewsListData();

        // A missing news_list leaves items null rather than an empty list.
        JSONArray newsListArray = data.optJSONArray("news_list");
        ArrayList<SearchNewsItemData> items = null;
        if (newsListArray != null) {
            items = new ArrayList<>();

            for (int i = 0; i < newsListArray.length(); i++) {
                // A non-object entry still adds a null item, so list positions match the response
                // array.
                SearchNewsItemData item = null;
                JSONObject jsonObject = newsListArray.optJSONObject(i);
                if (jsonObject != null) {
                    item = new SearchNewsItemData();
                    item.newsId = jsonObject.optString("news_id");
                    item.title = jsonObject.optString("news_title");
                    item.time = jsonObject.optString("publish_time");
                    item.source = jsonObject.optString("source");
                    item.summary = jsonObject.optString("summary");
                    // The JSON field "type" is stored in rankIndex.
                    item.rankIndex = jsonObject.optInt("type");

                    JSONArray imagesJsonArray = jsonObject.optJSONArray("images");
                    if (imagesJsonArray != null) {
                        ArrayList<String> images = new ArrayList<>();
                        for (int j = 0; j < imagesJsonArray.length(); j++) {
                            images.add(imagesJsonArray.optString(j));
                        }
                        item.images = images;
                    }

                    // Entries of hit_search become the item's tags; a missing array leaves tags
                    // unset.
                    JSONArray hitSearchJsonArray = jsonObject.optJSONArray("hit_search");
                    if (hitSearchJsonArray != null) {
                        ArrayList<String> tags = new ArrayList<>();
                        for (int k = 0; k < hitSearchJsonArray.length(); k++) {
                            tags.add(hitSearchJsonArray.optString(k));
                        }
                        item.tags = tags;
                    }
                }
                items.add(item);
            }
        }

        finalData.items = items;
        // A missing has_next gives 0 and a missing req_session gives an empty string, which the
        // fragment reads as no further page and a fresh session.
        finalData.totalCount = data.optInt("has_next");
        finalData.message = data.optString("req_session");
        return finalData;
    }

    @Override
    public Object inThreadParseResponseData(int httpStatusCode, String responseString) {
        // Starts as an empty result. That result is returned when the code is not 0, when data is
        // absent, or when parsing throws; only a null response string returns null.
        SearchNewsListData retData = new SearchNewsListData();
        if (responseString == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // A missing code defaults to -1, so only an explicit 0 counts as success.
            int serverResult = jsonObject.optInt("code", -1);
            if (serverResult == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    retData = parseNewsList(data);
                }
            }
        } catch (JSONException e) {
            reportException(e);
        }
        return retData;
    }
}
