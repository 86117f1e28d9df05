/*
 * Models the receivables section: a show flag, a tag, comments and a per-year list of
 * HsRiskBasicInfoReceivableAccountItem entries.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HsRiskBasicInfoReceivableAccount {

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
    // 应收账占比营收比例列表
    public List<HsRiskBasicInfoReceivableAccountItem> list;
}
