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
    // Not in the array: the UK line's currency and the quote's time (see the request's parser).
    public String currency;
    public String timeText;
}
