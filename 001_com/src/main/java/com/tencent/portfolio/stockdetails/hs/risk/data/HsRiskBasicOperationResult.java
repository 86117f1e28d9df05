/*
 * Models the operating-results section. It holds two disclosure texts, each with its own time, a
 * disclosure title, a forecast with time and type, a change reason, an expanded comment, a tag and
 * a show flag.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

/**
 * The second disclosure and its time use keys with the _2nd suffix. forcast, forcastTime and
 * forcastType keep that spelling, and they match the JSON key forcast and the forcast_ prefixed
 * keys, so renaming them would break binding.
 */
public class HsRiskBasicOperationResult {

    // 1 显示  0不显示
    @SerializedName("show_module")
    public int showModule;
    // 标签状态：危险、关注、较优、稳定
    public HsRiskGeneralInfoTagItem tag;
    // 预告披露
    public String disclosure;
    // 预告披露
    @SerializedName("disclosure_2nd")
    public String disclosure2nd;
    // 披露时间
    @SerializedName("disclosure_time")
    public String disclosureTime;
    // 披露时间
    @SerializedName("disclosure_time_2nd")
    public String disclosureTime2nd;
    // 披露标题
    @SerializedName("disclosure_title")
    public String disclosureTitle;
    // 业绩预告
    public String forcast;
    // 业绩预告时间
    @SerializedName("forcast_time")
    public String forcastTime;
    // 预测类型
    @SerializedName("forcast_type")
    public String forcastType;
    // 变化原因
    @SerializedName("chg_reason")
    public String chgReason;
    // 点评详情
    @SerializedName("comment_fold")
    public String commentFold;
}
