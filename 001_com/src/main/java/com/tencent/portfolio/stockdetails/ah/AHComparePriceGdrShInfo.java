package com.tencent.portfolio.stockdetails.ah;

import com.tencent.portfolio.common.data.TNumber;

/**
 * This holds GDR quote fields kept as display strings. Any field may be null.
 */
public class AHComparePriceGdrShInfo {
    public String stockName;
    public String stockCode;
    public String time;
    public String price;
    public String quoteChange; // 涨跌
    public String currency;
    // The six slots of the "gdrsh" array, in order.
    public String aSharePrice;
    public String hSharePrice;
    public String conversionRatio;
    public String gdrPrice;
    public String actualPremium;
    public String exchangeRate;
    // gdrPrice as a number; the quote zone works out the difference and premium from it.
    public TNumber convertedPrice;
    public TNumber priceDifference;
    public TNumber premiumPercent;

    public boolean isValid() {
        return convertedPrice != null && convertedPrice.isNormal;
    }
}
