/*
 * Gson model for a strategy tips reply, mapping retcode, retmsg, data and a nested strategy brief
 * onto fields.
 */
package com.tencent.portfolio.find.data;

import com.google.gson.annotations.SerializedName;

public class StrategyTipsJson {
    @SerializedName("data")
    public String data;
    @SerializedName("retcode")
    public int mCode;
    @SerializedName("retmsg")
    public String mMsg;
    @SerializedName("strategy")
    public StategyBrefTips strategy;

    public class StategyBrefTips {
        @SerializedName("brief_name")
        public String brief_name;
        @SerializedName("brief_value")
        public String brief_value;
        @SerializedName("cid")
        public String cid;
        @SerializedName("name")
        public String name;
    }

    /**
     * Gson uses this no-args constructor, so a reply without retcode keeps mCode at -1, and
     * missing data or retmsg stay empty strings rather than null.
     */
    public StrategyTipsJson() {
        this.mCode = -1;
        this.mMsg = "";
        this.data = "";
    }
}
