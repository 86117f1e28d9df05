package com.tencent.portfolio.match.data;

/**
 * One order or deal of the match account, today's or historical, as the server sends it.
 */
public class TradeTodayOrHistoryData {
    public String date;
    public String trdId;
    public String orderId;
    public String name;
    public String symbol;
    public String market;
    public String price;
    public String number;
    public String dclFlag;
    public String matchedQty;
    public String seq;
    public String time;
    public String trdDate;
    public String userCode;
    public String userName;
    public String currency;
    public String branch;
    public String secuAcc;
    public String seat;
    public String withdrawnQty;
    public String matchedAmt;
    public String matchedPrice;
    public String amount;
    public boolean isWithdraw;
    // the order's state: 0-2 open (can be cancelled), 3 filled, 4 partly cancelled, 5 cancelled,
    // 6 rejected, 7/8 waiting to cancel
    public String status;
}
