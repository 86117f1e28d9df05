/*
 * Models the trading-data section: a show flag, a tag, a turnover comment, a cash comment and an
 * expanded comment.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

/**
 * The two analysis comments come from turnover_comment and cash_comment and may be null on their
 * own.
 */
public class HsRiskTradeInfoDeal {
    // 1 显示  0不显示
    @SerializedName("show_module")
    public int showModule;
    // 标签状态：危险、关注、较优、稳定
    public HsRiskGeneralInfoTagItem tag;
    // 换手率分析
    @SerializedName("turnover_comment")
    public String turnoverComment;
    // 现金流量分析
    @SerializedName("cash_comment")
    public String cashComment;
    // 点评详情
    @SerializedName("comment_fold")
    public String commentFold;
}
