/*
 * Models the core-business section. It holds a comment and chart list for the loss case and
 * another pair for the profit case, plus a shared expanded comment and a status tag.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Both lists use HsRiskChartValueRatioItem, so time, value and ratio arrive as strings and must be
 * parsed before they are plotted. An absent list stays null.
 */
public class HsRiskBasicInfoBusiness {

    // 1 显示  0不显示
    @SerializedName("show_module")
    public int showModule;
    // 标签状态：危险、关注、较优、稳定
    public HsRiskGeneralInfoTagItem tag;
    // 经营亏损点评
    @SerializedName("none_profit_comment")
    public String noneRrofitComment;
    // 营业利润占比列表
    @SerializedName("none_profit_list")
    public List<HsRiskChartValueRatioItem> noneProfitList;
    // 盈利点评
    @SerializedName("profit_comment")
    public String profitComment;
    // 营业利润占比列表
    @SerializedName("profit_list")
    public List<HsRiskChartValueRatioItem> profitList;
    // 点评详情
    @SerializedName("comment_fold")
    public String commentFold;
}
