/*
 * Parses a special-column response into a CNews2SpecialList with an intro, title, thumbnail and
 * sections. For each idlist section it first builds items from that section's newslist. It then
 * matches each item's ID against the section's ids array and copies the id from the matching
 * entry. The current section's ids live in the idArray field, which findIndexById reads, so
 * sections are handled one at a time. A nonzero ret, an empty idlist, an unmatched item or any
 * exception yields null.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2SpecialList;
import com.tencent.portfolio.news2.data.CNews2SpecialListitems;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取专栏详细列表请求
 */
public class CNews2SpecialListAndItemsInfoRequest extends TPAsyncRequest {
    public int index;
    public int count;
    private CNews2SpecialList specialList;
    /**
     * Per-section working state, overwritten on each loop pass; idArray must hold the current
     * section's ids before findIndexById runs.
     */
    private CNews2SpecialListitems currentSection;
    private JSONArray idArray;

    public CNews2SpecialListAndItemsInfoRequest(TPAsyncRequestCallback inCallback) {
        super(inCallback);
        index = 0;
        count = 0;
    }

    @Override
    public Object inThreadParseResponseData(int type, String strData) {
        specialList = new CNews2SpecialList();
        try {
            JSONObject responsObj = new JSONObject(strData);
            JSONObject dataObj = responsObj.optJSONObject("data");

            // If data, thumbnails or idlist is missing, the next use of it throws, and the catch
            // turns that into null.
            int errorCode = dataObj.optInt("ret");
            if (errorCode != 0) {
                return null;
            }

            specialList.intro = dataObj.optString("intro");
            specialList.origtitle = dataObj.optString("origtitle");

            JSONObject thumObj = dataObj.optJSONObject("thumbnails");
            specialList.thumbnailsUrl = thumObj.optString("imgurl");
            specialList.thumbnailsWidth = thumObj.optInt("width");
            specialList.thumbnailsHeight = thumObj.optInt("height");
            JSONArray sectionArray = dataObj.optJSONArray("idlist");

            // An empty idlist rejects the response instead of giving an empty section list.
            int sectionCount = sectionArray.length();
            if (sectionCount == 0) {
                return null;
            }
            for (int i = 0; i < sectionCount; i++) {
                currentSection = new CNews2SpecialListitems();
                JSONObject section = sectionArray.getJSONObject(i);
                currentSection.section = section.optString("section");
                idArray = section.optJSONArray("ids");

                // Each section needs a newslist; without one, the call below throws and the whole
                // result becomes null.
                JSONArray array = section.optJSONArray("newslist");
                int itemLen = array.length();
                for (int j = 0; j < itemLen; j++) {
                    CEachNews2ListItem item = new CEachNews2ListItem();
                    JSONObject dict = array.getJSONObject(j);
                    item.newsID = dict.optString("id");
                    item.source = dict.optString("source");
                    item.newsTitle = dict.optString("title");
                    item.newsAbstract = dict.optString("abstract");
                    item.contentUrl = dict.optString("url");
                    item.flag = dict.optString("flag");
                    item.articletype = dict.optString("articletype");
                    item.newsDatetime = dict.optString("time");
                    item.newsTimestamp = dict.optInt("timestamp");
                    item.voteId = dict.optString("voteId");
                    dict.optString("articletype");
                    if (dict.has("thumbnails")) {
                        JSONArray tArray = dict.optJSONArray("thumbnails");
                        if (tArray != null) {
                            if (item.thumbnailUrls == null) {
                                item.thumbnailUrls = new ArrayList<String>();
                            } else {
                                item.thumbnailUrls.clear();
                            }
                            int len = tArray.length();
                            for (int k = 0; k < len; k++) {
                                item.thumbnailUrls.add(tArray.getString(k));
                            }
                        }
                    }
                    if (dict.has("thumbnails_qqnews")) {
                        JSONArray tArray = dict.getJSONArray("thumbnails_qqnews");
                        if (tArray != null) {
                            if (item.thumbnailUrls_qqnews == null) {
                                item.thumbnailUrls_qqnews = new ArrayList<String>();
                            } else {
                                item.thumbnailUrls_qqnews.clear();
                            }
                            int len = tArray.length();
                            for (int k = 0; k < len; k++) {
                                item.thumbnailUrls_qqnews.add(tArray.getString(k));
                            }
                        }
                    }
                    currentSection.specialListItems.add(item);
                }

                // In the second pass each item's newsID is looked up in the section's ids and
                // replaced by the matching entry's id. With ids [{id:'a'},{id:'b'}] and items b
                // then a, indexes 1 and 0 are found; a single miss rejects the response.
                for (int j = 0; j < itemLen; j++) {
                    CEachNews2ListItem item = currentSection.specialListItems.get(j);
                    int index = findIndexById(item.newsID);
                    if (index == -1) {
                        return null;
                    }
                    JSONObject idObj = idArray.getJSONObject(index);
                    item.newsID = idObj.optString("id");
                }

                // A section is added only after every one of its items has matched.
                specialList.specialList.add(currentSection);
            }
        } catch (Exception e) {
            return null;
        }
        return specialList;
    }

    /**
     * Scans idArray in order and returns the position of the first entry whose id equals newsId. A
     * null newsId, no match or a non-object entry gives -1; for example 'b' in [{id:'a'},{id:'b'}]
     * gives 1.
     */
    private int findIndexById(String newsId) {
        if (newsId != null) {
            int arrayLen = idArray.length();
            try {
                for (int index = 0; index < arrayLen; index++) {
                    if (newsId.equals(idArray.getJSONObject(index).optString("id"))) {
                        return index;
                    }
                }
            } catch (JSONException e) {
                return -1;
            }
        }
        return -1;
    }

}
