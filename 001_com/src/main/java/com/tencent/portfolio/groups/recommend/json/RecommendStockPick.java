/*
 * Plain data holder for a stock-pick strategy entry, with paired fields name1/name2, stock1/stock2
 * and zdf1/zdf2 plus profit and descriptions.
 */
package com.tencent.portfolio.groups.recommend.json;

public class RecommendStockPick {
    public String name1;
    public String strategy_id;
    public String name;
    public String brief_name;
    public String stock1;
    public String stock2;
    public String zdf1;
    public String zdf2;
    public String profit;
    public String desc_short;
    public String name2;
}
