/*
 * Models the fund-outflow section with two series, main funds and the connect channel, each with
 * its own comment and list.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * showModule and showLgt are separate flags, so the connect series can be hidden while the section
 * shows. Both default to 0 when their keys are missing.
 */
public class HsRiskTradeInfoCashOutflow {

    // 标签状态：危险、关注、较优、稳定
    public HsRiskGeneralInfoTagItem tag;
    // 1 显示  0不显示
    @SerializedName("show_module")
    public int showModule;
    // 1 显示  0不显示
    @SerializedName("show_lgt")
    public int showLgt;
    // 主力资金流出点评
    @SerializedName("main_comment")
    public String mainComment;
    // 陆股通点评
    @SerializedName("lgt_comment")
    public String lgtComment;
    // 点评详情
    @SerializedName("comment_fold")
    public String commentFold;
    // 主力走势
    @SerializedName("main_list")
    public List<HsRiskTradeInfoCashOutflowItem> mainList;
    // 陆股通走势
    @SerializedName("lgt_list")
    public List<HsRiskTradeInfoCashOutflowItem> lgtList;

    /**
     * Shared point type for both series. A main-fund point uses ratio, time, inflow and
     * closePrice, while a connect point uses holdingQuantity and holdingRatio; fields a point
     * lacks stay null. The close key maps to closePrice.
     */
    public static class HsRiskTradeInfoCashOutflowItem {
        public String ratio;
        public String time;
        // 主力净流入金额
        public String inflow;
        // 收盘价格
        @SerializedName("close")
        public String closePrice;
        // 持股数量
        @SerializedName("holding_quantity")
        public String holdingQuantity;
        // 持股占流通比例
        @SerializedName("holding_ratio")
        public String holdingRatio;
    }
}
