/*
 * Adds the change percent, kept as the raw response string rather than a number.
 */
package com.tencent.portfolio.stockdetails.hangye;

public class HSSimplePlateInfoData extends BaseSimplePlateData {

    /**
     * 涨跌幅
     */
    public String changePercent;

}
