/*
 * Parses a JSON response into one bean holding a promotion list, a big-event list and a last-event
 * timestamp. The base TPAsyncRequest passes the raw text to inThreadParseResponseData, which fills
 * a new bean in place as it reads each section. Only a response whose code is present and not "0"
 * yields null. A missing data object or a parse error still yields the bean, empty or partly
 * filled.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionBigEventRequest extends TPAsyncRequest {

    /**
     * Package-private, so only code in this package creates the request.
     */
    PromotionBigEventRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int result, String response) {
        CStockDetailPromotionBigEventBean promotionBigEventBean = new CStockDetailPromotionBigEventBean();
        try {
            JSONObject jsData = new JSONObject(response);
            // A missing code is accepted. getString turns a numeric 0 into "0", so both a string
            // and a number zero pass.
            if (jsData.has("code")) {
                if (!"0".equals(jsData.getString("code"))) {
                    return null;
                }
            }
            // Without a data object the method skips to the return and hands back an empty bean,
            // not null.
            if (jsData.has("data") && jsData.optJSONObject("data") != null) {
                JSONObject dataObj = jsData.getJSONObject("data");
                if (dataObj.has("news") && dataObj.optJSONArray("news") != null) {
                    JSONArray promotions = dataObj.optJSONArray("news");
                    for (int i = 0; i < promotions.length(); i++) {
                        JSONObject itemObj = promotions.optJSONObject(i);
                        CStockDetailPromotionBigEventBean.PromotionBean promotionBean = new CStockDetailPromotionBigEventBean.PromotionBean();
                        // Keys absent from an item become empty strings, or 0 for the int fields,
                        // through the opt getters.
                        promotionBean.id = itemObj.optString("id");
                        promotionBean.title = itemObj.optString("title");
                        promotionBean.type = itemObj.optInt("type");
                        promotionBean.url = itemObj.optString("url");
                        promotionBean.subscribeStatus = itemObj.optInt("subscribe_status");
                        promotionBigEventBean.promotionList.add(promotionBean);
                    }
                }
                // Big events are read apart from promotions, so either list may be filled while
                // the other stays empty.
                if (dataObj.has("big_event") && dataObj.optJSONArray("big_event") != null) {
                    JSONArray bigEvents = dataObj.optJSONArray("big_event");
                    for (int i = 0; i < bigEvents.length(); i++) {
                        JSONObject bigEventObj = bigEvents.optJSONObject(i);
                        CStockDetailPromotionBigEventBean.BigEventBean bigEventBean = new CStockDetailPromotionBigEventBean.BigEventBean();
                        bigEventBean.symbol = bigEventObj.optString("symbol");
                        bigEventBean.date = bigEventObj.optString("date");
                        bigEventBean.type = bigEventObj.optString("type");
                        bigEventBean.desc = bigEventObj.optString("desc");
                        bigEventBean.obId = bigEventObj.optString("ob_id");
                        bigEventBean.typeName = bigEventObj.optString("type_name");
                        bigEventBean.noticeId = bigEventObj.optString("notice_id");
                        bigEventBean.calendar = bigEventObj.optString("calendar");
                        bigEventBean.category = bigEventObj.optString("category");
                        bigEventBean.title = bigEventObj.optString("title");
                        bigEventBean.detail = bigEventObj.optString("detail");
                        bigEventBean.researchId = bigEventObj.optString("research_id");
                        promotionBigEventBean.bigEventList.add(bigEventBean);
                    }
                }
                // The value is parsed as a decimal long, e.g. "1700000000" becomes 1700000000L.
                // Non-numeric text is caught below and keeps the items parsed before it.
                String lastBigEventTime = dataObj.optString("lastbigeventtime");
                // An absent or empty value leaves lastBigEventTime at whatever the new bean starts
                // with.
                if (!TextUtils.isEmpty(lastBigEventTime))
                    promotionBigEventBean.lastBigEventTime = Long.parseLong(lastBigEventTime);
            }
        } catch (JSONException | NumberFormatException e) {
            // The error is reported and not rethrown. For example, text that is not JSON fails in
            // the constructor and returns an empty bean.
            reportException(e);
        }
        // Every path that gets past the code check returns this same bean.
        return promotionBigEventBean;
    }
}
