package com.tencent.portfolio.stockdetails.ah;

/**
 * Filled from a six-element "ukcdr" array in the order volume, code, change, name, ratio, price.
 */
public class AHComparePriceUKCdrInfo {

    public String volume;
    public String code;
    public String price;
    public String change;
    public String name;
    public String ratio;
}
