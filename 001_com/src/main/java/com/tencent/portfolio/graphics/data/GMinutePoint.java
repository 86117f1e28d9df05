package com.tencent.portfolio.graphics.data;

/**
 * One sample on the minute chart: price, average price, percent change from the previous close,
 * volume, time, and how price and average price compare with the previous close (1 above, -1
 * below, 0 equal).
 */
public class GMinutePoint {

    public float price;
    public float changePercent;
    public byte avgPriceState;

    public float averagePrice;
    public float volume;
    public byte priceState;
    public short year;
    public byte month;
    public byte day;
    public byte hour;
    public byte minute;

    public GMinutePoint() {}
}
