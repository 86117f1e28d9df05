/*
 * Models the delisting-risk section: a show flag, a status tag, an expanded comment, and separate
 * financial and transaction comments, each bound from its snake-case key.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

/**
 * The financial and transaction comments are independent fields; either may be null when its key
 * is missing.
 */
public class HsRiskBasicInfoDelistingRisk {

    // 1 显示  0不显示
    @SerializedName("show_module")
    public int showModule;
    // 标签状态：危险、关注、较优、稳定
    public HsRiskGeneralInfoTagItem tag;
    // 点评详情
    @SerializedName("comment_fold")
    public String commentFold;
    // 财务类
    @SerializedName("financial_comment")
    public String financialComment;
    // 交易类
    @SerializedName("transaction_comment")
    public String transactionComment;

}
