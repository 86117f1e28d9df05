/*
 * Gson model for the push-setting reply: the JSON "data" object maps to DataBean, one int per JSON
 * key.
 */
package com.tencent.portfolio.settings;

import com.google.gson.annotations.SerializedName;

/**
 * 推送开关的数据回调类
 */
public class GetPushSettingData {

    /**
     * Gson leaves this null when the reply has no "data" key, so callers read the flags only
     * through a non-null data.
     */
    @SerializedName("data")
    public DataBean data;    //第一层

    public static class DataBean {

        @SerializedName("activity")
        public int activity;
        @SerializedName("dingpan")
        public int dingpan;
        @SerializedName("xuangu_risk")
        public int xuanguRisk;
        @SerializedName("xuangu_cljg")
        public int xuanguCljg;
        @SerializedName("xuangu_tsyb")
        public int xuanguTsyb;
        @SerializedName("news_personal")
        public int newsPersonal;
        @SerializedName("group_guess")
        public int groupGuess;
        @SerializedName("weekly_report")
        public int weeklyReport;
        @SerializedName("group_watermark")
        public int groupWatermark;
        @SerializedName("auth_zhongjin")
        public int authZhongjin;
        @SerializedName("dingpan_hq")
        public int dingpanHq;
        @SerializedName("dingpan_zj")
        public int dingpanZj;
        @SerializedName("dingpan_yj")
        public int dingpanYj;
        @SerializedName("dingpan_xd")
        public int dingpanXd;
        @SerializedName("dingpan_zx")
        public int dingpanZx;
        @SerializedName("dingpan_fx")
        public int dingpanFx;
        @SerializedName("minute_preview")
        public int minutePreview;
        @SerializedName("minute_graystatus")
        public int minuteGraystatus;
        @SerializedName("strategy_sync")
        public int strategySync;
        @SerializedName("strategy_authorization")
        public int strategyAuthorization;
        @SerializedName("newspush_personal")
        public int newspushPersonal;
        @SerializedName("us_premarket")
        public int usPremarket;
        @SerializedName("subcore")
        public int subcore;
        @SerializedName("purchase_debt")
        public int purchaseDebt;
    }
}
