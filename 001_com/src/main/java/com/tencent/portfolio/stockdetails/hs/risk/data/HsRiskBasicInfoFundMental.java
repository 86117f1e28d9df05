/*
 * Models the financial-fundamentals section: a show flag, a tag, an expanded comment, a no-risk
 * comment and five separate ability texts covering operation, debt, earnings, growth and cash
 * flow.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

/**
 * Each ability text is its own nullable string filled only when its snake-case key is present, so
 * a partial response leaves some of them null and others set.
 */
public class HsRiskBasicInfoFundMental {

    // 1 显示  0不显示
    @SerializedName("show_module")
    public int showModule;
    // 标签状态：危险、关注、较优、稳定
    public HsRiskGeneralInfoTagItem tag;
    // 点评详情
    @SerializedName("comment_fold")
    public String commentFold;
    // 无风险点评
    @SerializedName("no_risk_comment")
    public String noRiskComment;
    // 营运能力
    @SerializedName("operation_ability")
    public String operationAbility;
    // 偿债能力
    @SerializedName("debt_ability")
    public String debtAbility;
    // 盈利能力
    @SerializedName("earn_ability")
    public String earnAbility;
    // 成长能力
    @SerializedName("growth_ability")
    public String growthAbility;
    // 现金流量
    @SerializedName("cash_flow")
    public String cashFlow;
}
