/*
 * Parses a finance slider response into a list of FinanceSlideListItem. The data field may be
 * either an object holding a sliders array or the array itself. Both paths map each element's
 * title, slider, datetime and mark onto one item, in order. A non-zero code or a JSON error yields
 * null.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceSlideListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPortfolioUSFinanceSlideRequest extends TPAsyncRequest {

    public CPortfolioUSFinanceSlideRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Returns null on a non-zero code or a parse error. It returns an empty list when data is
     * missing, has another type, or holds no sliders.
     */
    @Override
    public Object inThreadParseResponseData(int requestType, String responseData) {
        ArrayList<FinanceSlideListItem> financeSlideList = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseData);

            //返回码非0时视为失败
            if (jsonObject.has("code") && !"0".equals(jsonObject.getString("code"))) {
                return null;
            }

            financeSlideList = new ArrayList<>();
            if (jsonObject.has("data")) {
                // get returns the raw value, so its type picks the branch; a string or number data
                // value falls through and leaves the list empty.
                Object jsonData = jsonObject.get("data");
                if (jsonData instanceof JSONObject) {
                    JSONObject data = (JSONObject) jsonData;
                    if (data.has("sliders")) {
                        JSONArray sliderArray = data.getJSONArray("sliders");
                        for (int i = 0, length = sliderArray.length(); i < length; i++) {
                            JSONObject sliderItem = (JSONObject) sliderArray.get(i);
                            FinanceSlideListItem item = new FinanceSlideListItem();
                            // optString and optInt fill missing keys with an empty string and 0.
                            // For example, an element {"title":"EPS"} gives an empty slider and
                            // datetime and a mark of 0.
                            item.setTitleName(sliderItem.optString("title"));
                            item.setSlider(sliderItem.optString("slider"));
                            item.setDatetime(sliderItem.optString("datetime"));
                            item.setMark(sliderItem.optInt("mark"));
                            financeSlideList.add(item);
                        }
                    }
                } else if (jsonData instanceof JSONArray) {
                    // A bare array is read with the same per-element mapping as the sliders
                    // branch, and each element must be a JSON object.
                    JSONArray sliderArray = (JSONArray) jsonData;
                    for (int i = 0, length = sliderArray.length(); i < length; i++) {
                        JSONObject sliderItem = (JSONObject) sliderArray.get(i);
                        FinanceSlideListItem item = new FinanceSlideListItem();
                        item.setTitleName(sliderItem.optString("title"));
                        item.setSlider(sliderItem.optString("slider"));
                        item.setDatetime(sliderItem.optString("datetime"));
                        item.setMark(sliderItem.optInt("mark"));
                        financeSlideList.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException is reported, and the list built so far is dropped.
            reportException(e);
            return null;
        }
        return financeSlideList;
    }
}
