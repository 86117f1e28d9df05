/*
 * Groups two holder lists, personal and fund, each with its own title.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

public class HKStockHoldingGDBean {
    public HKStockHoldingGdItemData personalHolding;
    public HKStockHoldingGdItemData fundHolding;
}
