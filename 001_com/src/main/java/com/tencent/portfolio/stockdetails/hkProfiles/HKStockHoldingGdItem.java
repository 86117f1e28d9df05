/*
 * One holder row, with every value kept as an unparsed string.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

public class HKStockHoldingGdItem {
    public String holderName;
    public String holdingShares;
    public String holdingPercent;
    public String changeDate;
}
