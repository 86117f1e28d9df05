/*
 * Models the financing-expense section: a show flag, comments, a status tag and a per-period list
 * of expense-to-revenue values as HsRiskChartValueRatioItem strings.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A missing list key leaves list null rather than empty.
 */
public class HsRiskBasicInfoFinancialExpenses {

    // 1 显示  0不显示
    @SerializedName("show_module")
    public int showModule;
    // 一句话点评
    public String comment;
    // 点评详情
    @SerializedName("comment_fold")
    public String commentFold;
    // 标签状态：危险、关注、较优、稳定
    public HsRiskGeneralInfoTagItem tag;
    // 融资费用占比营收列表
    public List<HsRiskChartValueRatioItem> list;
}
