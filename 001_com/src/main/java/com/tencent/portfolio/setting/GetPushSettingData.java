/*
 * Gson fills these fields from a push-setting JSON response by the keys in each SerializedName: a
 * top-level code and msg, and a nested data object holding int values. Renaming a Java field is
 * harmless, but changing a key string breaks the mapping.
 */
package com.tencent.portfolio.setting;

import com.google.gson.annotations.SerializedName;

public class GetPushSettingData {
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public DataBean data;
    @SerializedName("msg")
    public String msg;

    public static class DataBean {
        @SerializedName("activity")
        public int activity;
        @SerializedName("auth_ta")
        public int authTa;
        @SerializedName("dingpan")
        public int dingpan;
        @SerializedName("live_push")
        public int livePush;
        @SerializedName("xuangu_cljg")
        public int xuanguCljg;
        @SerializedName("xuangu_risk")
        public int xuanguRisk;
        @SerializedName("xuangu_tsyb")
        public int xuanguTsyb;
        @SerializedName("weekly_report")
        public int weeklyReport;

        /**
         * Only the auth_ta value has a getter; callers read the other values as public fields.
         */
        public int getAuthTa() {
            return this.authTa;
        }
    }
}
