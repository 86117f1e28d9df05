/*
 * Models the lawsuit section: a show flag, comments, a tag and a list of case items.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The list is typed to HsRiskOperationInfoLawSuitItem, so its fields decide which item keys are
 * read.
 */
public class HsRiskNewsInfoLawSuit {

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
    // 诉讼列表
    public List<HsRiskOperationInfoLawSuitItem> list;
}
