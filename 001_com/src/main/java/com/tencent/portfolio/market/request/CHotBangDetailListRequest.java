/*
 * Parses one hot-stock ranking response into a flat list of rank items, with the update time
 * attached to the first item. The list is kept in a field that the parse method creates and
 * parseRankList fills, so the helper must run only after that field is set.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CHotStockItemData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CHotBangDetailListRequest extends TPAsyncRequest {
    private ArrayList<CHotStockItemData> items;

    @Override
    public Object inThreadParseResponseData(int tag, String unparseddata) {
        try {
            JSONObject jO = new JSONObject(unparseddata);
            // optInt reads a missing code as 0, so only a present non-zero code rejects the
            // response; a missing data object yields an empty list rather than null.
            if (jO.optInt("code") != 0) {
                return null;
            }
            items = new ArrayList();

            JSONObject dataObject = jO.optJSONObject("data");
            if (dataObject != null) {
                parseRankList(dataObject.optJSONArray("rankResult"), dataObject.optString("rankTime"));
            }
        } catch (JSONException e) {
            reportException(e);
            return null;
        }
        return items;
    }

    private void parseRankList(JSONArray ja, String time) {
        if (ja != null) {
            try {
                int jsize = ja.length();
                for (int i2 = 0; i2 < jsize; i2++) {
                    JSONObject jO1 = ja.getJSONObject(i2);
                    CHotStockItemData hotStockitem = new CHotStockItemData();
                    hotStockitem.index = jO1.optString("index");
                    hotStockitem.level = jO1.optString("level");
                    hotStockitem.name = jO1.optString("name");
                    hotStockitem.rankDelta = jO1.optString("rankdelta");
                    // Rank changes wider than three characters are shown as 999
                    if (hotStockitem.rankDelta.length() > 3) {
                        hotStockitem.rankDelta = "999";
                    }
                    hotStockitem.symbol = jO1.optString("symbol");
                    // A "+" is added unless the value is negative or starts with "0.00": "1.23"
                    // gives "+1.23%", "-0.5" gives "-0.5%", and "0.00" gives "0.00%".
                    hotStockitem.changePercent = jO1.optString("zdf") + "%";
                    if (!(hotStockitem.changePercent.startsWith("-") || hotStockitem.changePercent.startsWith("0.00"))) {
                        hotStockitem.changePercent = "+" + hotStockitem.changePercent;
                    }
                    items.add(hotStockitem);
                }
                // Only the first item carries the update time label, formed from a fixed prefix
                // and the rankTime value.
                if (!items.isEmpty()) {
                    items.get(0).updateTimeText = "最近更新 : " + time;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public CHotBangDetailListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }
}
