/*
 * Parses the paged big-event list answer into a list of CStockDetailBigEventListBean on the
 * request's worker thread. A "code" other than "0" gives null, and a missing "data" key gives an
 * empty list. Otherwise each element of data.data becomes one bean, with missing keys read as
 * empty strings by optString.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockDetailBigEventListRequest extends TPAsyncRequest {

    StockDetailBigEventListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int errCode, String content) {
        ArrayList<CStockDetailBigEventListBean> beans = new ArrayList<CStockDetailBigEventListBean>();
        try {
            JSONObject root = new JSONObject(content);
            if (root.has("code")) {
                String code = root.getString("code");
                if (!("0".equals(code))) {
                    return null;
                }
            }
            if (root.has("data")) {
                // A "data" value that is not an object returns the empty list at once.
                if (null == root.optJSONObject("data"))
                    return beans;
                JSONObject object = root.getJSONObject("data");
                if (object.has("data")) {
                    JSONArray array = object.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);

                        CStockDetailBigEventListBean bean = new CStockDetailBigEventListBean();

                        bean.noticeId = obj.optString("notice_id");
                        // The literal string "null" for notice_id becomes a real null, while
                        // rawNoticeId below keeps the string as sent.
                        if ("null".equals(bean.noticeId))
                            bean.noticeId = null;
                        bean.symbol = obj.optString("symbol");
                        bean.date = obj.optString("date");
                        bean.showTime = obj.optString("show_time");
                        bean.calendarContent = obj.optString("calendar_content");
                        bean.obId = obj.optString("ob_id");
                        bean.type = obj.optString("type");
                        bean.desc = obj.optString("desc");
                        bean.rawNoticeId = obj.optString("notice_id");
                        bean.title = obj.optString("title");
                        beans.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse error the exception is reported, and the beans built before it are still
            // returned.
            this.reportException(e);
        }
        return beans;
    }
}
