package com.tencent.portfolio.stockdetails.ah;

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
}
