/*
 * One receivables data point for a year: the receivable amount, total revenue and their ratio as
 * delivered strings.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

/**
 * The ratio is read from acc_income_ratio rather than computed from account and totalIncome, so
 * the three values can disagree if the server sends them so.
 */
public class HsRiskBasicInfoReceivableAccountItem {
    // 年份
    public String time;
    /**
     * 应收账款与营收比例
     */
    @SerializedName("acc_income_ratio")
    public String accIncomeRatio;
    /**
     * 应收账款
     */
    public String account;
    /**
     * 总营收
     */
    @SerializedName("total_income")
    public String totalIncome;
}
