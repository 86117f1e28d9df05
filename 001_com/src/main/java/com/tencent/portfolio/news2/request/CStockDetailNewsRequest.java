/*
 * Parses one response for the stock detail tab chosen by setNewsType, on the request's worker
 * thread. Type 3 reads a quote-server text payload into name/value rows. Every other type reads
 * JSON into news items. Failures record an error code, message or exception in mRequestData and
 * return null.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个股公告(1)、研报(2)列表及简况(3)的请求: 公告和研报解析为新闻条目, 简况是行情服务器
 * 以 "~" 分隔的文本, 依次按 名称~数值 读成行.
 */
public class CStockDetailNewsRequest extends TPAsyncRequest {
    /**
     * Stays -1 until setNewsType is called. -1 takes the JSON path, and its items fall back to the
     * research-report type.
     */
    private int newsType = -1;

    public CStockDetailNewsRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    public void setNewsType(int type) {
        newsType = type;
    }

    @Override
    public Object inThreadParseResponseData(int requestID, String requestString) {
        if (requestString == null) return null;
        try {
            // The summary text is not JSON, so it branches off before JSONObject is built. Its
            // exceptions still reach the catch below.
            if (newsType == 3) {
                return parseJiankuang(requestString);
            }
            JSONObject rootObject = new JSONObject(requestString);
            int errorCode = rootObject.optInt("code");
            if (errorCode != 0) {
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = rootObject.optString("msg");
                return null;
            }
            JSONObject dataObject = rootObject.optJSONObject("data");
            // Accepts the list either nested as data.data or directly as the root's data array.
            // Neither present gives an empty list.
            JSONArray listArray = dataObject != null ? dataObject.optJSONArray("data") : rootObject.optJSONArray("data");
            ArrayList<CEachNews2ListItem> resultList = new ArrayList<>();
            if (listArray != null) {
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject newsObject = listArray.optJSONObject(i);
                    if (newsObject == null) continue;
                    CEachNews2ListItem item = CStockDetailNewsDataRequest.parseNewsListItem(newsObject);
                    if (!newsObject.has("type")) {
                        // Used only when the item carries no "type" key: 1 maps to announcement,
                        // and any other value, including 2 and -1, maps to research report.
                        item.newsType = newsType == 1 ? CEachNews2ListItem.K_TYPE_GONGGAO : CEachNews2ListItem.K_TYPE_YANBAO;
                    }
                    resultList.add(item);
                }
            }
            return resultList;
        } catch (Exception e) {
            reportException(e);
            mRequestData.e = e;
            return null;
        }
    }

    private static ArrayList<CNews2Column.CJJJiankuang> parseJiankuang(String text) {
        // The payload sits between the first and last double quotes. With fewer than two quotes,
        // the result is null.
        int start = text.indexOf('"');
        int end = text.lastIndexOf('"');
        if (start < 0 || end <= start) return null;
        String[] fields = text.substring(start + 1, end).split("~");
        ArrayList<CNews2Column.CJJJiankuang> rows = new ArrayList<>();
        // Reads fields pairwise, dropping an unpaired last one. For example, "A~1~B~2~C" gives A=1
        // and B=2. split also drops trailing empty strings, so "A~1~B~" yields only A=1.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            CNews2Column.CJJJiankuang row = new CNews2Column.CJJJiankuang();
            row.mName = fields[i];
            row.mValue = fields[i + 1];
            rows.add(row);
        }
        return rows;
    }
}
