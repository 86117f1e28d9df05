package com.tencent.portfolio.match.data;

/**
 * One historical deal of the match account.
 */
public class HistoryInfoData {
    public String symbol;
    public String name;
    public String date;
    public String tradeId;
    public String matchedQuantity;
    public String matchedAmount;
    public String price;
    public String position;
    public String orderId;
    // the deal's direction code ("0B" buy, "0S" sell, ...), as the order requests send it
    public String dealType;
}
