/*
 * One institution's rating: its name, the rating change text and the update time.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

public class HsRiskNewsInfoOpinionRatingItem {

    // 机构名称
    public String institute;
    // 机构评级走势
    public String change;
    // 更新时间
    public String time;
}
