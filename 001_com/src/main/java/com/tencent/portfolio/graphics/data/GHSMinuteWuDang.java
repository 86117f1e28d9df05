package com.tencent.portfolio.graphics.data;

/**
 * The five buy and five sell levels (price and volume) shown beside the HS minute chart, with the
 * decimal digit count and the previous close they are drawn against. Registered under slot 18.
 */
public class GHSMinuteWuDang {
    public int decimalDigits;
    public double yesterdayClose;

    public double sale5Price;
    public int sale5Volume;
    public double sale4Price;
    public int sale4Volume;
    public double sale3Price;
    public int sale3Volume;
    public double sale2Price;
    public int sale2Volume;
    public double sale1Price;
    public int sale1Volume;

    public double buy1Price;
    public int buy1Volume;
    public double buy2Price;
    public int buy2Volume;
    public double buy3Price;
    public int buy3Volume;
    public double buy4Price;
    public int buy4Volume;
    public double buy5Price;
    public int buy5Volume;

    public void clear() {
        decimalDigits = 0;
        yesterdayClose = 0;
        sale5Price = sale4Price = sale3Price = sale2Price = sale1Price = 0;
        sale5Volume = sale4Volume = sale3Volume = sale2Volume = sale1Volume = 0;
        buy1Price = buy2Price = buy3Price = buy4Price = buy5Price = 0;
        buy1Volume = buy2Volume = buy3Volume = buy4Volume = buy5Volume = 0;
    }
}
