/*
 * Turns the JSON text of a keyword search response into a SearchResultData holding stock, plate,
 * fund, stock-pick and news sections plus two flags. parseSearchResult reads the envelope and
 * hands each section to its own parser. Stock and plate arrays share parseStockList, and
 * parseFundList repeats the same row logic for funds. Each section parser returns null for a
 * missing section, and the list parsers also return null when no row survives, so callers see null
 * rather than an empty list.
 */
package com.tencent.portfolio.searchbox;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.searchbox.data.SearchNewsItemData;
import com.tencent.portfolio.searchbox.data.SearchNewsListData;
import com.tencent.portfolio.searchbox.data.SearchStockPickData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchKeyResultParserUtil {
    /**
     * Null input returns null, but any other input returns an object. When code is not 0, data is
     * absent or the text is not valid JSON, every section stays null and both flags stay false.
     */
    public SearchResultData parseSearchResult(String str) {
        SearchResultData searchResultData = new SearchResultData();
        if (str == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // A missing code counts as -1, so only an explicit 0 is treated as success.
            if (jSONObject.optInt("code", -1) == 0) {
                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                if (optJSONObject != null) {
                    JSONArray optJSONArray = optJSONObject.optJSONArray("stock");
                    JSONArray optJSONArray2 = optJSONObject.optJSONArray("sector");
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject("xuangu");
                    ArrayList<BaseStockData> parseStockList = parseStockList(optJSONArray);
                    ArrayList<BaseStockData> parseStockList2 = parseStockList(optJSONArray2);
                    SearchStockPickData parseStockPick = parseStockPick(optJSONObject2);
                    JSONObject optJSONObject3 = optJSONObject.optJSONObject("news");
                    ArrayList<BaseStockData> parseFundList = parseFundList(optJSONObject.optJSONArray("fund"));
                    searchResultData.stockList = parseStockList;
                    searchResultData.plateList = parseStockList2;
                    searchResultData.stockPickList = parseStockPick;
                    searchResultData.newsListData = parseNewsList(optJSONObject3);
                    searchResultData.fundList = parseFundList;
                    searchResultData.ipoFlag = optJSONObject.optBoolean("ipoFlag");
                    searchResultData.isUnsupportedExist = optJSONObject.optBoolean("isUnsupportedExist");
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, as the rest uses opt methods; the
            // error is logged and the result is returned with its defaults.
            QLog.e("SearchKeyParserUtil", e.toString());
        }
        return searchResultData;
    }

    /**
     * Each row must be a JSON array of at least five strings in the order market prefix, code,
     * name, English name, type; null or shorter rows are skipped. The stock code is the prefix
     * joined directly to the code.
     */
    public ArrayList<BaseStockData> parseStockList(JSONArray jSONArray) {
        if (!(jSONArray instanceof JSONArray)) {
            return null;
        }
        ArrayList<BaseStockData> arrayList = new ArrayList<>();
        int i = 0;
        while (true) {
            if (i >= jSONArray.length()) {
                break;
            }
            JSONArray stockEntry = (JSONArray) jSONArray.opt(i);
            if (stockEntry != null && stockEntry.length() >= 5) {
                String marketPrefix = (String) stockEntry.opt(0);
                String code = (String) stockEntry.opt(1);
                String name = (String) stockEntry.opt(2);
                String englishName = (String) stockEntry.opt(3);
                String stockType = (String) stockEntry.opt(4);
                // Codes IXIC and DJI get a leading dot before the prefix is joined, so a row with
                // prefix "us" and code "DJI" becomes the code "us.DJI".
                if (code.equals("IXIC") || code.equals("DJI")) {
                    code = "." + code;
                }
                BaseStockData baseStockData = new BaseStockData(name, marketPrefix + code, stockType);
                baseStockData.updateStockNameEnglish(englishName);
                arrayList.add(baseStockData);
            }
            i++;
        }
        // An input with no usable rows yields null, not an empty list.
        if (arrayList.size() > 0) {
            return arrayList;
        }
        return null;
    }

    /**
     * Null items in news_list stay in the result as null entries, so item positions match the JSON
     * array. Missing string fields become empty strings through optString, and a missing type
     * reads as 0. Without news_list the items list is null.
     */
    public SearchNewsListData parseNewsList(JSONObject jSONObject) {
        ArrayList arrayList;
        if (jSONObject == null) {
            return null;
        }
        SearchNewsListData searchNewsListData = new SearchNewsListData();
        JSONArray optJSONArray = jSONObject.optJSONArray("news_list");
        if (optJSONArray != null) {
            arrayList = new ArrayList();
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                SearchNewsItemData searchNewsItemData = null;
                if (optJSONObject != null) {
                    SearchNewsItemData searchNewsItemData2 = new SearchNewsItemData();
                    searchNewsItemData2.newsId = optJSONObject.optString("news_id");
                    searchNewsItemData2.title = optJSONObject.optString("news_title");
                    searchNewsItemData2.time = optJSONObject.optString("publish_time");
                    searchNewsItemData2.source = optJSONObject.optString("source");
                    searchNewsItemData2.summary = optJSONObject.optString("summary");
                    searchNewsItemData2.rankIndex = optJSONObject.optInt("type");
                    // images and hit_search stay null on the item when absent; hit_search supplies
                    // the tags that the news row colours in its title.
                    JSONArray optJSONArray2 = optJSONObject.optJSONArray("images");
                    if (optJSONArray2 != null) {
                        ArrayList<String> arrayList2 = new ArrayList<>();
                        for (int imageIndex = 0; imageIndex < optJSONArray2.length(); imageIndex++) {
                            arrayList2.add(optJSONArray2.optString(imageIndex));
                        }
                        searchNewsItemData2.images = arrayList2;
                    }
                    JSONArray optJSONArray3 = optJSONObject.optJSONArray("hit_search");
                    if (optJSONArray3 != null) {
                        ArrayList<String> arrayList3 = new ArrayList<>();
                        for (int tagIndex = 0; tagIndex < optJSONArray3.length(); tagIndex++) {
                            arrayList3.add(optJSONArray3.optString(tagIndex));
                        }
                        searchNewsItemData2.tags = arrayList3;
                    }
                    searchNewsItemData = searchNewsItemData2;
                }
                arrayList.add(searchNewsItemData);
            }
        } else {
            arrayList = null;
        }
        searchNewsListData.items = arrayList;
        // totalCount takes the integer under has_next, 0 when absent, and message takes the string
        // under req_session.
        searchNewsListData.totalCount = jSONObject.optInt("has_next");
        searchNewsListData.message = jSONObject.optString("req_session");
        return searchNewsListData;
    }

    public SearchStockPickData parseStockPick(JSONObject jSONObject) {
        if (jSONObject instanceof JSONObject) {
            // The data array is handed to StockPickSearchParserUtil, and has_next, 0 when absent,
            // is then set on what it returns.
            SearchStockPickData parseItems = new StockPickSearchParserUtil().parseItems(jSONObject.optJSONArray("data"));
            parseItems.hasNext = jSONObject.optInt("has_next");
            return parseItems;
        }
        return null;
    }

    /**
     * Same row rules as parseStockList, including the dot for IXIC and DJI and null for an empty
     * result, applied to the fund array.
     */
    public ArrayList<BaseStockData> parseFundList(JSONArray jSONArray) {
        if (!(jSONArray instanceof JSONArray)) {
            return null;
        }
        ArrayList<BaseStockData> arrayList = new ArrayList<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONArray stockEntry = (JSONArray) jSONArray.opt(i);
            if (stockEntry != null && stockEntry.length() >= 5) {
                String marketPrefix = (String) stockEntry.opt(0);
                String code = (String) stockEntry.opt(1);
                String name = (String) stockEntry.opt(2);
                String englishName = (String) stockEntry.opt(3);
                String stockType = (String) stockEntry.opt(4);
                if (code.equals("IXIC") || code.equals("DJI")) {
                    code = "." + code;
                }
                BaseStockData baseStockData = new BaseStockData(name, marketPrefix + code, stockType);
                baseStockData.updateStockNameEnglish(englishName);
                arrayList.add(baseStockData);
            }
        }
        if (arrayList.size() > 0) {
            return arrayList;
        }
        return null;
    }
}
