/*
 * Models the technical-analysis section: a show flag, comments, a tag and a list of indicator
 * categories from tech_detail.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each category in riskTechDetails holds its own list of entries, giving two nested levels.
 */
public class HsRiskTechItem {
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
    // 各项技术分析指标
    @SerializedName("tech_detail")
    public List<HsRiskTechDetailItem> riskTechDetails;
}
