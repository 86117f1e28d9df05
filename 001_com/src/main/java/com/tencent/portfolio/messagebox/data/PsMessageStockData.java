/*
 * Holds the stocks attached to a stock-picking message and their description, filled from JSON by
 * parseFromJson; one instance can be refilled because parsing resets it first.
 */
package com.tencent.portfolio.messagebox.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选股消息附带的股票: {"stocks":[{"name":..,"code":..}],"description":..}.
 */
public class PsMessageStockData {
    public List<Stock> stocks = new ArrayList<>();
    public String description;

    public static class Stock {
        public String name;
        public String code;
    }

    public void parseFromJson(String json) {
        // Reset first, so empty or bad input leaves no stocks and a null description rather than
        // the previous message's data.
        stocks.clear();
        description = null;
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            // A missing description becomes "" through optString, not null.
            description = object.optString("description");
            JSONArray array = object.optJSONArray("stocks");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject stockObject = array.optJSONObject(i);
                    // Entries that aren't objects are skipped; a missing name or code becomes "".
                    if (stockObject == null) {
                        continue;
                    }
                    Stock stock = new Stock();
                    stock.name = stockObject.optString("name");
                    stock.code = stockObject.optString("code");
                    stocks.add(stock);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
