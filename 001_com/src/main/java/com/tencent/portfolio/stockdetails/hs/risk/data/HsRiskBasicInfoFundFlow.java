/*
 * Models the net fund-flow section with two charts, each with its own comment. The operating chart
 * uses HsRiskChartNetCashItem, with net_cash and cash_ratio. The sales chart uses
 * HsRiskChartValueRatioItem, with value and ratio.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The two lists use different item types, so chart code cannot share one parser for operateList
 * and saleList. One expanded comment and one tag cover both charts.
 */
public class HsRiskBasicInfoFundFlow {

    // 1 显示  0不显示
    @SerializedName("show_module")
    public int showModule;
    // 标签状态：危险、关注、较优、稳定
    public HsRiskGeneralInfoTagItem tag;
    // 经营资金流向点评
    @SerializedName("operate_comment")
    public String operateComment;
    // 经营活动资金流入折线图
    @SerializedName("operate_list")
    public List<HsRiskChartNetCashItem> operateList;
    // 主业销售资金流向点评
    @SerializedName("sale_comment")
    public String saleComment;
    // 销售商品、提供劳务收到的现金占营收的比率折线图
    @SerializedName("sale_list")
    public List<HsRiskChartValueRatioItem> saleList;
    // 点评详情
    @SerializedName("comment_fold")
    public String commentFold;


}
