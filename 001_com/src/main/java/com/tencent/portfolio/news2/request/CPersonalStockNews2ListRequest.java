/*
 * Turns a JSON news-list response into a CNews2Column on the request's worker thread, copying the
 * totals and one CEachNews2ListItem per element of data.data into mCommonNewsList. The result is
 * null when the top-level code is not "0" or when any parsing step throws, so a caller never
 * receives a partly filled column.
 */
package com.tencent.portfolio.news2.request;

import android.annotation.SuppressLint;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class CPersonalStockNews2ListRequest extends TPAsyncRequest {
    public CPersonalStockNews2ListRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @SuppressLint({"SimpleDateFormat"})
    @Override
    public Object inThreadParseResponseData(int responseCode, String response) {
        CNews2Column column = new CNews2Column();

        try {
            JSONObject root = new JSONObject(response);
            String code = root.optString("code");
            // optString yields an empty string for a missing key, so a response without a code
            // also ends here with null.
            if (code == null || code != null && !code.equals("0")) {
                column = null;
                return column;
            }

            JSONObject dataObject = root.optJSONObject("data");
            column.mNewsCount = dataObject.optInt("total_num");
            column.mTotalPage = dataObject.optInt("total_page");
            JSONArray newsArray = dataObject.optJSONArray("data");
            int length = newsArray.length();

            for (int index = 0; index < length; ++index) {
                CEachNews2ListItem item = new CEachNews2ListItem();
                item.newsDatetime = newsArray.getJSONObject(index).optString("time");
                item.stockCode = new StockCode(newsArray.getJSONObject(index).optString("symbol"));
                item.newsID = newsArray.getJSONObject(index).optString("id");
                item.newsTitle = newsArray.getJSONObject(index).optString("title");
                item.contentUrl = newsArray.getJSONObject(index).optString("url");
                item.newsAbstract = newsArray.getJSONObject(index).optString("summary");
                item.mDJINews = newsArray.getJSONObject(index).optInt("private");
                item.needKey = newsArray.getJSONObject(index).optInt("needKey");
                item.articletype = "" + newsArray.getJSONObject(index).optInt("articletype");
                item.source = newsArray.getJSONObject(index).optString("src");
                // The pattern is parsed in the device's default time zone, and milliseconds become
                // seconds before the int cast: 1,500,000,000,000 ms gives 1,500,000,000 s.
                long seconds = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(item.newsDatetime).getTime() / 1000L;
                item.newsTimestamp = (int) seconds;
                // Unlike the opt calls, getString throws on a missing type and parseInt throws on
                // non-numeric text, which drops the whole list.
                item.newsType = Integer.parseInt(newsArray.getJSONObject(index).getString("type"));
                column.mCommonNewsList.add(item);
            }
        } catch (Exception e) {
            // Also catches a missing data object or array, because the following calls on them
            // fail with a NullPointerException.
            this.reportException(e);
            return null;
        }

        return column;
    }
}
