/*
 * Parses a hot-stock response holding four ranking windows (5 minutes, 1 hour, 1 day and 1 week)
 * into a list of per-window item lists. parseRankList fills each window's list and appends it to
 * the shared rankLists field, which the parse method must create first. Windows that yield no
 * items are left out, so the result can hold fewer than four lists. The first item of each kept
 * list carries that window's key and title.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CHotStockItemData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CHotBangListRequest extends TPAsyncRequest {
    /**
     * Rebuilt on each parse; it holds only the non-empty windows, in the order 5 minutes, 1 hour,
     * 1 day, 1 week.
     */
    private ArrayList<ArrayList<CHotStockItemData>> rankLists;

    @Override
    public Object inThreadParseResponseData(int tag, String unparseddata) {
        try {
            JSONObject jO = new JSONObject(unparseddata);
            // A missing code counts as 0 and passes; any other non-zero code returns null.
            if (jO.optInt("code") != 0) {
                return null;
            }
            rankLists = new ArrayList();
            JSONObject dataObject = jO.optJSONObject("data");
            if (dataObject != null) {
                String LISTKEY_5MINUTES = "5minutes";
                // Each window object and its rankResult array are required: getJSONObject or
                // getJSONArray throws if one is missing, and the outer catch then returns null for
                // the whole response.
                JSONObject list_minute = dataObject.getJSONObject(LISTKEY_5MINUTES);
                ArrayList<CHotStockItemData> items_minute = new ArrayList();
                parseRankList(list_minute.getJSONArray("rankResult"), items_minute, LISTKEY_5MINUTES, "5分钟热门股票");
                String LISTKEY_1HOUR = "1hour";
                list_minute = dataObject.getJSONObject(LISTKEY_1HOUR);
                ArrayList<CHotStockItemData> items_hour = new ArrayList();
                parseRankList(list_minute.getJSONArray("rankResult"), items_hour, LISTKEY_1HOUR, "1小时热门股票");
                String LISTKEY_1DAY = "1day";
                list_minute = dataObject.getJSONObject(LISTKEY_1DAY);
                ArrayList<CHotStockItemData> items_day = new ArrayList();
                parseRankList(list_minute.getJSONArray("rankResult"), items_day, LISTKEY_1DAY, "今日热门股票");
                String LISTKEY_1WEEK = "1week";
                list_minute = dataObject.getJSONObject(LISTKEY_1WEEK);
                ArrayList<CHotStockItemData> items_week = new ArrayList();
                parseRankList(list_minute.getJSONArray("rankResult"), items_week, LISTKEY_1WEEK, "1周热门股票");
            }
        } catch (JSONException e) {
            reportException(e);
            return null;
        }
        return rankLists;
    }

    private void parseRankList(JSONArray ja, ArrayList<CHotStockItemData> items, String listkey, String listtitle) {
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
                    hotStockitem.changePercent = jO1.optString("zdf") + "%";
                    // The same sign rule applies as in the detail list: "2.5" becomes "+2.5%",
                    // while negative values and values starting with "0.00" get no "+".
                    if (!(hotStockitem.changePercent.startsWith("-") || hotStockitem.changePercent.startsWith("0.00"))) {
                        hotStockitem.changePercent = "+" + hotStockitem.changePercent;
                    }
                    items.add(hotStockitem);
                }
                // An empty window is not appended to rankLists.
                if (items.isEmpty()) {
                    return;
                }
                // Only the first item of each list carries the window key and title.
                items.get(0).listKey = listkey;
                items.get(0).listTitle = listtitle;
                rankLists.add(items);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes a null callback to the parent.
     */
    protected CHotBangListRequest() {
        super(null);
    }
}
