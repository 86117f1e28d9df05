/*
 * Parses the today-event answer into one CStockDetailTodayBigEventBean on the request's worker
 * thread. Items under data.data go to eventList and items under data.futureEvent go to
 * mCaibaoList; the data manager formats these and compares them by their joined ob_id strings. A
 * "code" other than "0" gives null, and a missing or non-object "data" gives an empty bean.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TodayBigEventRequest extends TPAsyncRequest {

    TodayBigEventRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int errCode, String content) {
        CStockDetailTodayBigEventBean bean = new CStockDetailTodayBigEventBean();
        try {
            JSONObject root = new JSONObject(content);
            if (root.has("code")) {
                String code = root.getString("code");
                if (!("0".equals(code))) {
                    return null;
                }
            }
            if (root.has("data")) {
                if (null == root.optJSONObject("data"))
                    return bean;
                JSONObject object = root.getJSONObject("data");
                // timestamp is set only when the key is present.
                if (object.has("timestamp"))
                    bean.timestamp = object.optString("timestamp");
                if (object.has("data")) {
                    JSONArray array = object.optJSONArray("data");
                    // These items read no ob_id or sorttype, unlike the futureEvent items below.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        CStockDetailTodayBigEventBean.BigEvent bigEvent = new CStockDetailTodayBigEventBean.BigEvent();
                        bigEvent.symbol = obj.optString("symbol");
                        bigEvent.date = obj.optString("date");
                        bigEvent.type = obj.optString("type");
                        bigEvent.desc = obj.optString("desc");
                        bigEvent.typename = obj.optString("typename");
                        bean.eventList.add(bigEvent);
                    }
                }
                if (object.has("futureEvent")) {
                    JSONArray array = object.optJSONArray("futureEvent");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        CStockDetailTodayBigEventBean.BigEvent bigEvent = new CStockDetailTodayBigEventBean.BigEvent();
                        bigEvent.symbol = obj.optString("symbol");
                        bigEvent.date = obj.optString("date");
                        bigEvent.type = obj.optString("type");
                        bigEvent.desc = obj.optString("desc");
                        // joinCaibaoIds concatenates this value to decide whether the
                        // financial-report column has new content. optString gives "" for a
                        // missing key, so a missing ob_id still adds a bare ";" to the joined
                        // string.
                        bigEvent.ob_id = obj.optString("ob_id");
                        bigEvent.sorttype = obj.optString("sorttype");
                        bigEvent.typename = obj.optString("typename");
                        bean.mCaibaoList.add(bigEvent);
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse error the exception is reported and the partly filled bean is returned.
            this.reportException(e);
        }
        return bean;
    }

}
