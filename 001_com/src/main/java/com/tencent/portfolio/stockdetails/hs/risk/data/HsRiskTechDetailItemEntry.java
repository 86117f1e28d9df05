/*
 * One technical indicator: a name and the text of its trigger condition.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

public class HsRiskTechDetailItemEntry {
    // 指标名称
    @SerializedName("name")
    public String name;
    // 指标触发条件
    @SerializedName("trigger")
    public String trigger;
}
