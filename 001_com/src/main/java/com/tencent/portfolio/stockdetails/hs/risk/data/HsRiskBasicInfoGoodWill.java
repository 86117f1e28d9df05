/*
 * Models the goodwill section: a show flag, a tag, comments, and a per-period list holding the
 * goodwill amount and its share of net assets.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The items are a nested static type, so Gson can build them without an outer instance.
 */
public class HsRiskBasicInfoGoodWill {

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
    // 商誉占净资列表
    public List<HsRiskBasicInfoGoodWillItem> list;

    /**
     * One goodwill chart point. time, ratio and goodwill are read from keys of the same names and
     * kept as strings.
     */
    public static class HsRiskBasicInfoGoodWillItem {
        public String time;
        /**
         * 商誉占净资
         */
        public String ratio;
        /**
         * 商誉金额
         */
        public String goodwill;
    }
}
