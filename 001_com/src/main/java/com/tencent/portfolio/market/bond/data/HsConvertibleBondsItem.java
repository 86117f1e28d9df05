/*
 * Holds one row of the convertible bond ranking. Every field starts as an empty value, so a row
 * the parser never fills reads as empty rather than null.
 */
package com.tencent.portfolio.market.bond.data;

import com.tencent.portfolio.common.data.StockCode;

public class HsConvertibleBondsItem {
    public StockCode stockCode = new StockCode();
    public String shortName = "";
    public String bondPrice = "";
    public String priceChange = "";
    public String conversionValue = "";
}
