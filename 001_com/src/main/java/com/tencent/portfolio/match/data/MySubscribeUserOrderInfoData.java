package com.tencent.portfolio.match.data;

/**
 * One order of a subscribed user; sellLimit 1 means the order can't be followed in a sell.
 */
public class MySubscribeUserOrderInfoData {
    public String dealCount;
    public String total;
    public String cTime;
    public String stockCode;
    public String stockName;
    public String tradePrice;
    public String tradeDirection;
    public String tradeCount;
    public String percent;
    public int sellLimit;
}
