/*
 * One case entry of id, title, matter and time strings.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

public class HsRiskNewsInfoLawSuitItem {

    // 案件id
    public String id;
    // 标题
    public String title;
    // 案由
    public String matter;
    // 发布时间
    public String time;
}
