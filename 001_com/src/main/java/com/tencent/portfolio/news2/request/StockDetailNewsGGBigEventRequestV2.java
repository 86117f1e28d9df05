/*
 * Turns the big-event response into a list of CEachNews2ListItem. It returns null for a null body,
 * a nonzero code (after storing the code and msg in mRequestData) or any exception; otherwise it
 * returns the list, which may be empty. Each event copies the same twelve string fields. Its
 * "more" array becomes bigEventMore, and for some type codes a copy of the parent event is put
 * first in that list.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockDetailNewsGGBigEventRequestV2 extends TPAsyncRequest {
    public StockDetailNewsGGBigEventRequestV2(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int requestID, String requestString) {
        // A null body returns null before any JSON work, leaving mRequestData's error fields
        // untouched.
        if (requestString == null) return null;
        ArrayList<CEachNews2ListItem> resultArray = new ArrayList<>();
        try {
            JSONObject dataJSONObject = new JSONObject(requestString);

            // optInt defaults to 0, so a response without "code" counts as success.
            int errorCode = dataJSONObject.optInt("code");

            if (errorCode != 0) {
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = dataJSONObject.optString("msg");
                return null;
            }

            // The outer "data" must be an object and the inner "data" an array; otherwise an empty
            // list is returned.
            if (dataJSONObject.has("data") && dataJSONObject.optJSONObject("data") != null) {
                JSONObject newObejct = dataJSONObject.getJSONObject("data");
                if (newObejct.has("data") && newObejct.optJSONArray("data") != null) {
                    JSONArray arrayNew = newObejct.optJSONArray("data");
                    for (int index = 0; index <= arrayNew.length() - 1; index++) {
                        // An element that is not an object throws ClassCastException, and the
                        // whole method then returns null.
                        JSONObject objectNew = (JSONObject) arrayNew.get(index);
                        if (objectNew != null) {
                            CEachNews2ListItem newsListItem = new CEachNews2ListItem();
                            newsListItem.bigEventSymbol = objectNew.optString("symbol");
                            newsListItem.bigEventObId = objectNew.optString("ob_id");
                            newsListItem.bigEventCategory = objectNew.optString("category");
                            newsListItem.bigEventType = objectNew.optString("type");
                            newsListItem.bigEventTypeName = objectNew.optString("type_name");
                            newsListItem.bigEventDesc = objectNew.optString("desc");
                            newsListItem.bigEventCalendar = objectNew.optString("calendar");
                            newsListItem.bigEventDate = objectNew.optString("date");
                            newsListItem.bigEventTitle = objectNew.optString("title");
                            newsListItem.bigEventNoticeId = objectNew.optString("notice_id");
                            newsListItem.bigEventDetail = objectNew.optString("detail");
                            newsListItem.bigEventResearchId = objectNew.optString("research_id");

                            // bigEventMore is set only when "more" is an actual array; otherwise
                            // the item keeps its default.
                            if (objectNew.has("more") && objectNew.optJSONArray("more") != null) {
                                ArrayList<CEachNews2ListItem> arraEachNewsListItemMore = new ArrayList();
                                JSONArray arrayMoreNew = objectNew.getJSONArray("more");
                                for (int indexMore = 0; indexMore < arrayMoreNew.length(); indexMore++) {
                                    // Every "more" entry must be an object, because optJSONObject
                                    // gives null otherwise and the optString calls that follow
                                    // would throw.
                                    JSONObject objectMore = arrayMoreNew.optJSONObject(indexMore);
                                    CEachNews2ListItem eachNewsListItemMore = new CEachNews2ListItem();
                                    eachNewsListItemMore.bigEventSymbol = objectMore.optString("symbol");
                                    eachNewsListItemMore.bigEventObId = objectMore.optString("ob_id");
                                    eachNewsListItemMore.bigEventCategory = objectMore.optString("category");
                                    eachNewsListItemMore.bigEventType = objectMore.optString("type");
                                    eachNewsListItemMore.bigEventTypeName = objectMore.optString("type_name");
                                    eachNewsListItemMore.bigEventDesc = objectMore.optString("desc");
                                    eachNewsListItemMore.bigEventCalendar = objectMore.optString("calendar");
                                    eachNewsListItemMore.bigEventDate = objectMore.optString("date");
                                    eachNewsListItemMore.bigEventTitle = objectMore.optString("title");
                                    eachNewsListItemMore.bigEventNoticeId = objectMore.optString("notice_id");
                                    eachNewsListItemMore.bigEventDetail = objectMore.optString("detail");
                                    eachNewsListItemMore.bigEventResearchId = objectMore.optString("research_id");
                                    arraEachNewsListItemMore.add(eachNewsListItemMore);
                                }

                                // Type codes are compared as exact strings against 12, 11, 6, 34,
                                // 39, 33 and 35. For these, a separate copy of the parent event is
                                // inserted at index 0. For example, type "11" with two "more"
                                // entries gives three items, the parent first, while other types
                                // keep only the "more" entries.
                                if ("12".equals(newsListItem.bigEventType) ||
                                        "11".equals(newsListItem.bigEventType) ||
                                        "6".equals(newsListItem.bigEventType) ||
                                        "34".equals(newsListItem.bigEventType) ||
                                        "39".equals(newsListItem.bigEventType) ||
                                        "33".equals(newsListItem.bigEventType) ||
                                        "35".equals(newsListItem.bigEventType)) {
                                    CEachNews2ListItem itemNew = new CEachNews2ListItem();
                                    itemNew.bigEventSymbol = objectNew.optString("symbol");
                                    itemNew.bigEventObId = objectNew.optString("ob_id");
                                    itemNew.bigEventCategory = objectNew.optString("category");
                                    itemNew.bigEventType = objectNew.optString("type");
                                    itemNew.bigEventTypeName = objectNew.optString("type_name");
                                    itemNew.bigEventDesc = objectNew.optString("desc");
                                    itemNew.bigEventCalendar = objectNew.optString("calendar");
                                    itemNew.bigEventDate = objectNew.optString("date");
                                    itemNew.bigEventTitle = objectNew.optString("title");
                                    itemNew.bigEventNoticeId = objectNew.optString("notice_id");
                                    itemNew.bigEventDetail = objectNew.optString("detail");
                                    itemNew.bigEventResearchId = objectNew.optString("research_id");
                                    arraEachNewsListItemMore.add(0, itemNew);
                                }
                                newsListItem.bigEventMore = arraEachNewsListItemMore;
                            }
                            resultArray.add(newsListItem);
                        }
                    }
                }
            }
            return resultArray;
        } catch (Exception e) {
            // Any failure drops the items parsed so far and returns null, without setting
            // mRequestData's error code or message.
            e.printStackTrace();
            return null;
        }
    }
}
