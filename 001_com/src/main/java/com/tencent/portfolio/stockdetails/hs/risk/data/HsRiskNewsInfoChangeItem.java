/*
 * One executive change: position, name, term start and end, and quit reason as strings.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

/**
 * Term dates bind to ren_qi_start and ren_qi_end, so they stay whatever text the server sends.
 */
public class HsRiskNewsInfoChangeItem {

    // 人员职位
    public String position;
    // 人员姓名
    public String name;
    // 任期结束时间
    @SerializedName("ren_qi_end")
    public String renQiEnd;
    // 任期开始时间
    @SerializedName("ren_qi_start")
    public String renQiStart;
    // 离职原因
    @SerializedName("quit_reason")
    public String quitReason;
}
