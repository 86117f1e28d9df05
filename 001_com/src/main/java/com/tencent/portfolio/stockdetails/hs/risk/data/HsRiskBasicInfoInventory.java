/*
 * Models the inventory section: a show flag, a tag, comments and a per-period inventory-to-revenue
 * list of HsRiskChartValueRatioItem strings.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An absent show_module key leaves showModule at 0.
 */
public class HsRiskBasicInfoInventory {

    // 1 显示  0不显示
    @SerializedName("show_module")
    public int showModule;
    // 标签状态：危险、关注、较优、稳定
    public HsRiskGeneralInfoTagItem tag;
    // 一句话点评
    public String comment;
    // 点评详情
    @SerializedName("comment_fold")
    public String commentFold;
    // 存货占比营收列表
    public List<HsRiskChartValueRatioItem> list;
}
