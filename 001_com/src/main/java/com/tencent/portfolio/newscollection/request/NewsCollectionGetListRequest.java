/*
 * Parses the collection-list reply on the request's worker thread into a list of
 * NewsCollectionItem. The reply is rejected with null when it carries a code other than "0" or a
 * parse error occurs. Otherwise every value under "data" that is a JSON array is read, and the
 * items of all such arrays are appended into one list. Each item's server type code is mapped back
 * to a local code by parseNewsType.
 */
package com.tencent.portfolio.newscollection.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.newscollection.data.NewsCollectionItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取新闻收藏列表
 */
public class NewsCollectionGetListRequest extends TPAsyncRequest {

    /**
     * Replaced with a new list on each parse that finds a data object.
     */
    private ArrayList<NewsCollectionItem> items;

    /**
     * 构造函数
     *
     * @param delegate 请求回调
     */
    public NewsCollectionGetListRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int extraInt, String responseString) {
        QLog.dd("diana", "NewsCollectionGetListRequest-responseData--" + responseString);

        try {
            JSONObject jsonObject = new JSONObject(responseString);

            // The code is read as text and compared with "0"; a reply with no "code" key skips
            // this check.
            if (jsonObject.has("code") && !"0".equals(jsonObject.getString("code"))) {
                return null;
            }

            // When "data" is absent or is not an object, control falls through to the final return
            // of null.
            if (jsonObject.has("data")) {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (dataObj != null) {
                    items = new ArrayList<NewsCollectionItem>();
                    JSONArray jsonArray1 = dataObj.names();
                    int length1 = jsonArray1.length();
                    for (int i = 0; i < length1; i++) {
                        // Values under "data" that are not arrays give null here and are skipped.
                        JSONArray jsonArrayItem = dataObj.optJSONArray(jsonArray1.get(i)
                                .toString());
                        if (jsonArrayItem != null) {
                            int length = jsonArrayItem.length();
                            for (int j = 0; j < length; j++) {
                                NewsCollectionItem item = new NewsCollectionItem();
                                JSONObject ObjItem = (JSONObject) jsonArrayItem.get(j);
                                // optString returns "" for a missing key, so every string field of
                                // a parsed item is non-null.
                                item.mTitle = ObjItem.optString("title");
                                item.mNewsId = ObjItem.optString("newsid");
                                item.mStockId = ObjItem.optString("stockid");
                                item.mType = parseNewsType(ObjItem.optString("type"));
                                item.mStockName = ObjItem.optString("stockname");
                                item.mTimeStamp = ObjItem.optString("newstime");
                                item.mNewSource = ObjItem.optString("newssource");
                                item.mUrl = ObjItem.optString("url");
                                item.mUin = ObjItem.optString("uin");
                                item.mCreateTime = ObjItem.optString("ctime");
                                item.mContenttype = ObjItem.optString("contenttype");

                                items.add(item);
                            }
                        }
                    }
                    return items;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // After the stack trace is printed, the exception is passed to reportException, and
            // the method returns null.
            reportException(e);
        }

        return null;
    }

    /**
     * Maps "6" and "9"→"0", "7" and "10"→"1", "8" and "4"→"2", "11"→"3" and "5"→"5". Any other
     * value, including "" for a missing type, becomes "4". For example "10" gives "1".
     */
    private String parseNewsType(String type) {
        if (type.equals("6") || type.equals("9")) {
            return String.valueOf(0);
        } else if (type.equals("7") || type.equals("10")) {
            return String.valueOf(1);
        } else if (type.equals("8") || type.equals("4")) {
            return String.valueOf(2);
        } else if (type.equals("11")) {
            return String.valueOf(3);
        } else if (type.equals("5")) {
            return String.valueOf(5);
        }else{
            return String.valueOf(4);
        }
    }
}
