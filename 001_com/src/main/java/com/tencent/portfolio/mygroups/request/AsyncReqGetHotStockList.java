/*
 * Parses the hot-stock response into a list of titled sections, built in a fixed order from the
 * friends, all_search and recent_talk arrays. parseStockItems turns each section's array into
 * HotStockItem rows. userDefErrorCode is never set here: a nonzero code, a missing data object or
 * any exception simply yields null.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.HotStockData;
import com.tencent.portfolio.mygroups.data.HotStockItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetHotStockList extends TPAsyncRequest {
    public AsyncReqGetHotStockList(TPAsyncRequestCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String strJson) {
        QLog.d("cui_Req", strJson);

        // 初始化返回
        ArrayList<HotStockData> data = null;

        // data stays null unless the code is 0 and a data object is present.
        if (strJson != null && strJson.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                JSONObject jObject;
                // getInt throws when "code" is missing or not a number, and the catch then leaves
                // data null.
                int errorCode = jsonObject.getInt("code");
                if (0 == errorCode) {
                    jObject = jsonObject.optJSONObject("data");
                    if (jObject != null) {
                        // The list is created before any section is checked. A data object with
                        // none of the three arrays, or with only empty ones, therefore gives an
                        // empty list rather than null.
                        data = new ArrayList<HotStockData>();

                        // 好友都在关注
                        JSONArray tmpArr = jObject.optJSONArray("friends");
                        if (tmpArr != null && tmpArr.length() > 0) {
                            HotStockData hotData = new HotStockData();
                            // The section titles are fixed display text set here; they are not
                            // taken from the response.
                            hotData.title = "好友都在关注";
                            hotData.stockItems = parseStockItems(tmpArr);
                            data.add(hotData);
                        }

                        // 大家都在搜
                        tmpArr = jObject.optJSONArray("all_search");
                        if (tmpArr != null && tmpArr.length() > 0) {
                            HotStockData hotData = new HotStockData();
                            hotData.title = "大家都在搜";
                            hotData.stockItems = parseStockItems(tmpArr);
                            data.add(hotData);
                        }

                        // 社区热议股票
                        tmpArr = jObject.optJSONArray("recent_talk");
                        if (tmpArr != null && tmpArr.length() > 0) {
                            HotStockData hotData = new HotStockData();
                            hotData.title = "社区热议股票";
                            hotData.stockItems = parseStockItems(tmpArr);
                            data.add(hotData);
                        }
                    }
                }
            } catch (Exception e) {
                QLog.e("cui_ReqParse Json object error.", e);
            }
        }

        return data;
    }

    /**
     * 解析股票列表
     *
     * @param tmpArr
     *            股票列表数据
     * @return 股票列表
     */
    private ArrayList<HotStockItem> parseStockItems(JSONArray tmpArr) {
        // Maps each object in the array to a HotStockItem, reading code, name, zdf, zd and num as
        // strings. optString turns a missing field into an empty string.
        JSONObject jObject;
        int size = tmpArr.length();
        // The list is sized to the array length, which is the most entries the result can hold.
        ArrayList<HotStockItem> items = new ArrayList<HotStockItem>(size);
        for (int i = 0; i < size; i++) {
            jObject = tmpArr.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the result can be shorter than the
            // array: three entries with one number among them give two items.
            if (jObject != null) {
                HotStockItem item = new HotStockItem();
                item.mStockCode = jObject.optString("code");
                item.mStockName = jObject.optString("name");
                item.mZDF = jObject.optString("zdf");
                item.mZD = jObject.optString("zd");
                item.mCnt = jObject.optString("num");
                items.add(item);
            }
        }

        return items;
    }
}
