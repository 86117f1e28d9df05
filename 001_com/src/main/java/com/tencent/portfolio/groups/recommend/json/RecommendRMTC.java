/*
 * Data holder for a recommended concept entry: a nested hot-spot bean, a news count, concept
 * fields, an update time and a list of NewsStockInfo entries.
 */
package com.tencent.portfolio.groups.recommend.json;

import java.util.ArrayList;

public class RecommendRMTC {
    public HotSpotBean hot_spot;
    public int news_num;
    public String pos_rate;
    // 推荐数据
    public String concept_code;
    public String concept_pic;
    public String concept_name;
    public String concept_zdf;
    public String update_time;
    public ArrayList<NewsStockInfo> top2_stocks;
}
