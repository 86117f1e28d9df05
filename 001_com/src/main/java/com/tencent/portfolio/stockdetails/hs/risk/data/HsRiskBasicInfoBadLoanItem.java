/*
 * One bad-debt chart point: a period label and its ratio, both kept as strings.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

public class HsRiskBasicInfoBadLoanItem {
    public String time;
    /**
     * 坏账准备占营收比重
     */
    public String ratio;
}
