/*
 * Parses the hot-search JSON response on the request's worker thread into a HotSearchData holding
 * a stock list and a news list. A response with code 0 yields an object, and any other code yields
 * null. Any exception while parsing is reported and also yields null. The caller's callback then
 * receives this value as the request result.
 */
package com.tencent.portfolio.searchbox.hotstock;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CHotStockItemData;
import com.tencent.portfolio.searchbox.hotstock.data.HotNewsItemData;
import com.tencent.portfolio.searchbox.hotstock.data.HotSearchData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotStockRequest extends TPAsyncRequest {
    public HotStockRequest(TPAsyncRequestCallback asyncCallback) {
        super(asyncCallback);
    }

    // 解析热门股票("stock")和热门资讯("news")，解析失败返回null
    @Override
    public Object inThreadParseResponseData(final int requestFlag, String responseStr) {

        // Stays null for a non-zero code, so the keeper keeps its cache; code 0 always yields an
        // object, even when data, stock or news is absent, in which case the matching list stays
        // null.
        HotSearchData result = null;
        try {
            JSONObject jo = new JSONObject(responseStr);
            // optInt gives 0 when code is missing, so a response without a code is treated as
            // success.
            int code = jo.optInt("code");
            if (code == 0) {
                result = new HotSearchData();
                JSONObject jo4Data = jo.optJSONObject("data");
                if (jo4Data != null) {
                    JSONArray ja4HotStocks = jo4Data.optJSONArray("stock");
                    if (ja4HotStocks != null) {
                        // 10 is only the starting capacity; every non-empty stock entry is added.
                        ArrayList<CHotStockItemData> salTmp = new ArrayList<CHotStockItemData>(10);
                        int stockCount = ja4HotStocks.length();
                        for (int idx = 0; idx < stockCount; ++idx) {
                            CHotStockItemData stock = new CHotStockItemData();
                            // Each stock is a positional array of code, name, symbol and an
                            // optional mark. Empty arrays are skipped, while an array with one or
                            // two elements makes getString throw and the whole parse return null.
                            JSONArray ja4OneStock = ja4HotStocks.getJSONArray(idx);
                            if (ja4OneStock.length() > 0) {
                                stock.stockCode = ja4OneStock.getString(0);
                                stock.stockName = ja4OneStock.getString(1);
                                stock.stockSymbol = ja4OneStock.getString(2);
                                // Example: ["a","b","c","x"] sets hasMark true, ["a","b","c",""]
                                // sets it false, and a three-element array leaves hasMark at its
                                // default.
                                if (ja4OneStock.length() > 3) {
                                    String str = ja4OneStock.getString(3);
                                    if (str.length() > 0) {
                                        stock.hasMark = true;
                                    } else {
                                        stock.hasMark = false;
                                    }
                                }
                                salTmp.add(stock);
                            }
                        }
                        result.mHotStockList = salTmp;
                    }

                    JSONArray ja4HotNews = jo4Data.optJSONArray("news");
                    if (ja4HotNews != null) {
                        ArrayList<HotNewsItemData> news = new ArrayList<HotNewsItemData>();
                        int newsCount = ja4HotNews.length();
                        for (int idx = 0; idx < newsCount; ++idx) {
                            HotNewsItemData hotNews = new HotNewsItemData();
                            // getJSONObject throws if an entry is not an object, which fails the
                            // whole parse; the opt reads below instead give an empty string or 0
                            // for missing keys.
                            JSONObject jo4Info = ja4HotNews.getJSONObject(idx);
                            hotNews.newsId = jo4Info.optString("news_id");
                            hotNews.title = jo4Info.optString("news_title");
                            hotNews.rank = jo4Info.optString("rank");
                            hotNews.publishTime = jo4Info.optInt("publish_time");
                            hotNews.source = jo4Info.optString("source");

                            JSONArray images = jo4Info.optJSONArray("images");
                            if (images != null) {
                                ArrayList<String> detailImgList = new ArrayList<String>(3);
                                // Image entries are kept in source order.
                                for (int i = 0; i < images.length(); i++) {
                                    detailImgList.add(images.optString(i));
                                }
                                hotNews.images = detailImgList;
                            }

                            news.add(hotNews);
                        }
                        result.mHotNewsList = news;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a malformed body, discards the partial results and returns
            // null, which the keeper treats as no update.
            super.reportException(e);
            e.printStackTrace();
            return null;
        }
        return result;
    }
}
