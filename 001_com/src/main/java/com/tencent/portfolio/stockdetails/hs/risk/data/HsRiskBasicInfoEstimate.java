/*
 * Models the valuation section. It carries a show flag, a status tag and a pb_pe_tag string, and
 * gives PE and PB each their own short and expanded comment.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

public class HsRiskBasicInfoEstimate {

    // 1 显示  0不显示
    @SerializedName("show_module")
    public int showModule;
    // 标签状态：危险、关注、较优、稳定
    public HsRiskGeneralInfoTagItem tag;
    /**
     * pbPeTag is a plain string, apart from the structured tag object above.
     */
    @SerializedName("pb_pe_tag")
    public String pbPeTag;
    @SerializedName("comment_pe")
    public String commentPe;
    @SerializedName("comment_fold_pe")
    public String commentFoldPe;
    /**
     * The PB pair mirrors the PE pair, with comment_pb and comment_fold_pb keys.
     */
    @SerializedName("comment_pb")
    public String commentPb;
    @SerializedName("comment_fold_pb")
    public String commentFoldPb;
}
