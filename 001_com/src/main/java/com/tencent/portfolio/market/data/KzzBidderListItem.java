/*
 * Gson-mapped row that reads snake_case JSON keys into camelCase fields through @SerializedName,
 * while fields without the annotation take their JSON key from the field name as written. Nearly
 * every value stays the String received, so units, percent forms and date text are left exactly as
 * sent. Only bondNum and bidderNum are parsed as int, and a missing key leaves them at 0 because
 * the class keeps Java's implicit no-arg constructor.
 */
package com.tencent.portfolio.market.data;

import com.google.gson.annotations.SerializedName;

/**
 * 可转债打新
 */

public class KzzBidderListItem {
    public String name;                     // 证券名称
    public String fxj;                      // 发行价
    public String zgj;                      // 最高限价
    public String sgrq;                     // 申购日期 :  MMdd  01/04
    public String ssrq;                     // 上市日期 :  MMdd  01/04, 全计
    public String sgdm;                     // 申购代码 ： 700463
    public String sgsx;                     // 申购上限 :  246va
    public String symbol;                   // 代码
    public String zql;                      // 中签率 : 0.01081276  1.081276%
    /**
     * Read from JSON key zql_raw and kept as a String beside zql, which Gson fills from key zql.
     */
    @SerializedName("zql_raw")
    public String zqlRaw;
    public String zqgb;                     // 中签规则 :  摇号个人投资者
    @SerializedName("bond_num")
    public int bondNum;                     // 债券数量
    @SerializedName("bidder_num")
    public int bidderNum;                   // 建议投资数量
    @SerializedName("bidder_profit")
    public String bidderProfit;             // 建议投资收益

    @SerializedName("issue_size")
    public String issueSize;                //发售规模: 286.4亿元
    @SerializedName("credit_rating")
    public String creditRating;             // 债券评级  可以没有
    @SerializedName("pref_reg_date")
    public String prefRegDate;              // 优先配售登记日 格式：MM/dd  可以没有
    @SerializedName("underlying_stock_type")
    public String underlyingStockType;      // 存续股类别:A股
    @SerializedName("underlying_market_value")
    public String underlyingMarketValue;    // 存续总市值亿元
    @SerializedName("underlying_name")
    public String underlyingName;           // 存续名称：华友钴业
    @SerializedName("underlying_code")
    public String underlyingCode;           // 存续代码：SH603799
    @SerializedName("underlying_price")
    public String underlyingPrice;          // 存续最新价
    @SerializedName("predict_price")
    public String predictPrice;             // 打新预计成交价

}
