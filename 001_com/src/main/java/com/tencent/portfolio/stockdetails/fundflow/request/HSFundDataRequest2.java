/*
 * Parses the shareholding-ratio response into an HsShareholdingRatio. After the same "code"
 * envelope check, it reads the stock code and description from "data" and then walks the nested
 * "data" array. For each entry it parses a "holding" object and a "kline" object with two private
 * helpers, and keeps the entry only when both succeed. An empty array yields null, and a
 * JSONException is reported, with the partial result returned.
 */
package com.tencent.portfolio.stockdetails.fundflow.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.stockdetails.fundflow.data.HsShareholdingRatio;
import com.tencent.portfolio.stockdetails.hkFunds.HKShareHoldingItem;
import com.tencent.portfolio.stockpage.data.KLineItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 沪深持股比例数据请求
 */
public class HSFundDataRequest2 extends TPAsyncRequest  {


    public HSFundDataRequest2(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int requestType, String response) {
        HsShareholdingRatio hsShareholdingRatio = new HsShareholdingRatio();
        try {
            JSONObject rootObject = new JSONObject(response);
            if (rootObject.has("code") && !"0".equals(rootObject.getString("code"))) {
                return null;
            }

            if (rootObject.has("data")) {
                JSONObject dataObject = rootObject.getJSONObject("data");

                // The rows sit in a second "data" key nested inside the outer "data" object;
                // without it the result comes back with no code, description or rows.
                if (dataObject.has("data")) {

                    String stockCode = dataObject.optString("code");
                    hsShareholdingRatio.setDescription(dataObject.optString("desc"));
                    hsShareholdingRatio.setStockCode(stockCode);

                    JSONArray dataArrayObject = dataObject.getJSONArray("data");
                    // An empty array throws away the code and description already set and returns
                    // null instead of an empty result.
                    if(dataArrayObject==null||dataArrayObject.length()<=0)
                        return null;
                    for (int i = 0; i < dataArrayObject.length(); i++) {
                        JSONObject holdingObj_KLineItem = dataArrayObject.optJSONObject(i);
                        String dateStr = holdingObj_KLineItem.optString("date");

                        HKShareHoldingItem.ShareHoldingItem holding = null;
                        if (holdingObj_KLineItem.has("holding")) {
                            holding = parseShareHoldingItem(holdingObj_KLineItem.optJSONObject("holding"));
                            // Overwrites any "date" read inside "holding" with the entry-level
                            // date, unless that date is empty.
                            if (holding != null && !TextUtils.isEmpty(dateStr)) {
                                holding.date = dateStr;
                            }
                        }

                        KLineItem kline = null;
                        if (holdingObj_KLineItem.has("kline")) {
                            kline = parseKLineItem(holdingObj_KLineItem.optJSONObject("kline"));
                        }

                        // Entries missing either part are dropped without notice, so holdingItems
                        // can be shorter than the array.
                        if (kline != null && holding != null) {
                            HKShareHoldingItem hkItem = new HKShareHoldingItem();
                            hkItem.kLineItem = kline;
                            hkItem.shareHoldingItem = holding;
                            hsShareholdingRatio.holdingItems.add(hkItem);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            reportException(e);
        }
        return hsShareholdingRatio;
    }

    /**
     * Each field is assigned only when its key exists; any exception yields null, which drops the
     * whole entry.
     */
    private HKShareHoldingItem.ShareHoldingItem parseShareHoldingItem(JSONObject holdingObject) {
        if (holdingObject == null) {
            return null;
        }
        HKShareHoldingItem.ShareHoldingItem holding = new HKShareHoldingItem.ShareHoldingItem();
        try {
            if (holdingObject.has("share_holding"))
                holding.shareHolding = holdingObject.optDouble("share_holding");
            if (holdingObject.has("holding_percent"))
                holding.holdingPercent = holdingObject.optDouble("holding_percent");
            if (holdingObject.has("holding_change"))
                holding.holdingChange = holdingObject.optDouble("holding_change");
            if (holdingObject.has("change_percent"))
                holding.changePercent = holdingObject.optDouble("change_percent");
            if (holdingObject.has("modify_time"))
                holding.modifyTime = holdingObject.optString("modify_time");
            if (holdingObject.has("code"))
                holding.code = holdingObject.optString("code");
            if (holdingObject.has("date"))
                holding.date = holdingObject.optString("date");
            return holding;
        } catch (Exception e) {
            return null;
        }
    }

    private KLineItem parseKLineItem(JSONObject klineObject) {
        if (klineObject == null) {
            return null;
        }
        KLineItem kLineItem = new KLineItem();
        try {
            // Only "open" and "last" are read, into openPrice and closePrice; no other KLineItem
            // field is set here.
            if (klineObject.has("open"))
                kLineItem.openPrice = TNumber.unsafeStringToNumber(klineObject.optString("open"));
            if (klineObject.has("last"))
                kLineItem.closePrice = TNumber.unsafeStringToNumber(klineObject.optString("last"));
            return kLineItem;
        } catch (Exception e) {
            return null;
        }
    }
}
