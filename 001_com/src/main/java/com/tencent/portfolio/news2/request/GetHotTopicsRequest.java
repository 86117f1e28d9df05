/*
 * Parses the hot-topics response into HotTopicsData, whose subjects list is flat. For each stock
 * key under data.hot_subject_list with a non-empty array, it adds one header entry holding only
 * the stock, then one entry per parsed Subject. Subject text is rebuilt from parseSuperText parts
 * with type-1 parts removed and leading spaces trimmed, and the last subject of each group is
 * flagged selected. A non-zero code stores the server code and msg on mRequestData and yields
 * null, as do a null response and any exception; data.title and hasMore come from the data object.
 */
package com.tencent.portfolio.news2.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.news2.data.HotTopicsData;
import com.tencent.portfolio.news2.data.HotTopicsSubject;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.request2.ParseUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHotTopicsRequest extends TPAsyncRequest {
    public GetHotTopicsRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String response) {
        HotTopicsData data;
        if (response == null) {
            data = null;
        } else {
            data = new HotTopicsData();
            try {
                JSONObject root = new JSONObject(response);
                // optInt gives 0 for a missing code, so a response without one is treated as
                // success.
                int code = root.optInt("code");
                if (code != 0) {
                    this.mRequestData.userDefErrorCode = code;
                    this.mRequestData.userDefErrorMsg = root.optString("msg");
                    data = null;
                } else {
                    // The cast throws when data is not an object, and the catch below turns that
                    // into null.
                    JSONObject dataObject = (JSONObject) root.opt("data");
                    if (dataObject != null) {
                        JSONObject subjectLists = (JSONObject) dataObject.opt("hot_subject_list");
                        if (subjectLists != null) {
                            // Groups are emitted in whatever order keys() yields.
                            Iterator<String> keys = subjectLists.keys();
                            if (keys == null) {
                                // A null key iterator ends parsing with null rather than an empty
                                // result.
                                return null;
                            }

                            while (keys.hasNext()) {
                                String stockCode = keys.next();
                                JSONArray subjectArray = subjectLists.optJSONArray(stockCode);
                                // An empty or non-array value adds nothing, not even the header
                                // entry.
                                if (subjectArray != null && subjectArray.length() > 0) {
                                    // Header entry carrying the stock of this group
                                    BaseStockData stockData = new BaseStockData();
                                    stockData.mStockCode = new StockCode(stockCode);
                                    HotTopicsSubject stockEntry = new HotTopicsSubject();
                                    stockEntry.stock = stockData;
                                    data.subjects.add(stockEntry);

                                    for (int index = 0; index < subjectArray.length(); ++index) {
                                        JSONObject subjectObject = subjectArray.getJSONObject(index);
                                        if (subjectObject != null) {
                                            HotTopicsSubject topicEntry = new HotTopicsSubject();
                                            Subject subject = new Subject();
                                            ParseUtil.parseSubject(subjectObject, subject);
                                            String content = subject.mSubjectContent;
                                            ArrayList parts = SocialSuperTxtHelper.parseSuperText(content, false, true, false);
                                            if (parts != null && parts.size() > 0) {
                                                // The text is rebuilt only when parsing produced
                                                // parts; otherwise the raw content is kept.
                                                content = "";

                                                for (int partIndex = 0; partIndex < parts.size(); ++partIndex) {
                                                    // Parts whose type is 1 are left out, and all others
                                                    // are joined in order.
                                                    if (((SocialSuperTxtHelper.SocialSuperTxtData) parts.get(partIndex)).type != 1) {
                                                        content = content + ((SocialSuperTxtHelper.SocialSuperTxtData) parts.get(partIndex)).text;
                                                    }
                                                }
                                            }

                                            if (!TextUtils.isEmpty(content)) {
                                                // Drop the leading indentation of the plain text
                                                if (content.length() > 2 && content.startsWith("  ")) {
                                                    content = content.substring(2);
                                                }

                                                if (content.length() > 1 && content.startsWith(" ")) {
                                                    content = content.substring(1);
                                                }

                                                // If every part was filtered out, content is empty
                                                // and the subject keeps its parsed original text.
                                                subject.mSubjectContent = content;
                                            }

                                            topicEntry.subject = subject;
                                            // Only the final subject of each group is marked
                                            // selected.
                                            if (index == subjectArray.length() - 1) {
                                                topicEntry.selected = true;
                                            }

                                            data.subjects.add(topicEntry);
                                        }
                                    }
                                }
                            }
                        }

                        data.title = dataObject.optString("last_stock_id");
                        // A numeric 1 also passes, since optString renders it as "1".
                        if ("1".equals(dataObject.optString("has_more"))) {
                            data.hasMore = true;
                        } else {
                            data.hasMore = false;
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse error yields null after the exception is reported and printed.
                this.reportException(e);
                e.printStackTrace();
                data = null;
            }
        }
        return data;
    }
}
