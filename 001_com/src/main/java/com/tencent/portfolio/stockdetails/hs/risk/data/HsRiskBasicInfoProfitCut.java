/*
 * Models the non-recurring-adjusted profit section: a show flag, a tag, comments and a per-year
 * list of adjusted net profit values.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The list items are the nested HsRiskBasicInfoProfitCutItem, which has time and value but no
 * ratio, unlike the shared chart item.
 */
public class HsRiskBasicInfoProfitCut {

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
    // 扣非利润
    public List<HsRiskBasicInfoProfitCutItem> list;

    /**
     * A static nested type, so Gson can instantiate it directly; both fields stay as unparsed
     * strings.
     */
    public static class HsRiskBasicInfoProfitCutItem {
        // 年份时间
        public String time;
        // 扣非净利润
        public String value;
    }

}
