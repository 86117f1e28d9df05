/*
 * Data holder for one stock in a news item; Gson fills zdf and name from the JSON keys stock_zdf
 * and stock_name.
 */
package com.tencent.portfolio.groups.recommend.json;

import com.google.gson.annotations.SerializedName;

public class NewsStockInfo {
    public String pos_rate;
    public String symbol;
    public String title;
    public int news_num;

    @SerializedName("stock_zdf")
    public String zdf;

    @SerializedName("stock_name")
    public String name;
}
