/*
 * Models the Z-value section: a show flag, a tag, comments, an index name with its value, and left
 * and right threshold bounds, all as strings.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

/**
 * value, thresLeft and thresRight must be parsed as numbers before the value can be placed against
 * the bounds.
 */
public class HsRiskBasicInfoZValue {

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
    // 指标值
    public String value;
    // 指标名称
    public String index;
    // 左区间
    @SerializedName("thres_left")
    public String thresLeft;
    // 右区间
    @SerializedName("thres_right")
    public String thresRight;
}
