package com.tencent.portfolio.stockdetails.hkProfiles;

/**
 * One holding row of an HK stock: an institution's or a shareholder's holding for one period, as the
 * holding requests parse it (values kept as the server's text).
 */
public class HKStockHoldingJgItem {
    public String id;
    public String name;
    public String type;
    public String period;
    public String periodId;
    public String price;
    public String priceChange;
    public String holdingShares;
    public String holdingSharesChange;
    public String holdingRatio;
    public String holdingRatioChange;
    public String institutionCount;
    public String institutionCountChange;
}
