/*
 * One shareholder reduction entry. Name and position are strings.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

/**
 * chgRatio and chgAmount are numeric, unlike the string fields elsewhere, so a missing key gives 0
 * rather than null.
 */
public class HsRiskNewsInfoReduceItem {

    // 股东名称
    public String name;
    // 股东职位
    public String position;
    // 持股变化比例
    @SerializedName("chg_ratio")
    public double chgRatio;
    // 持股变化数量
    @SerializedName("chg_amount")
    public float chgAmount;
}
